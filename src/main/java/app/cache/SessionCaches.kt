package app.cache

import app.model.WatchedChannel
import app.model.WatchedShort
import app.model.WatchedVOD

/**
 * What a viewer who is not signed in has watched in this session (channels, shorts, VODs), the 30
 * latest of each; cleared at logout.
 */
object SessionCaches {
    val primaryCache: MutableList<WatchedChannel> = mutableListOf()
    val secondaryCache: MutableList<WatchedShort> = mutableListOf()
    val tertiaryCache: MutableList<WatchedVOD> = mutableListOf()
}
