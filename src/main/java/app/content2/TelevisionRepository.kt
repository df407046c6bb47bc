/*
 * Each method passes a key to one ChannelRepository call (loadChannel, sendLikeEvent or
 * unlikeEvent) and wraps the outcome in a Result, so exceptions come back as failures instead of
 * being thrown.
 */
package app.content2

import kotlin.runCatching as runCatchingSuspend
import app.graphql.ChannelRepository

class TelevisionRepository(
    val televisionService: ChannelRepository,
) {
    suspend fun fetchTelevision(key: String) = runCatchingSuspend {
        televisionService.loadChannel(key)
    }

    suspend fun fetchTelevisionSeries(key: String) = runCatchingSuspend {
        televisionService.sendLikeEvent(key)
    }

    suspend fun fetchTelevisionSlug(key: String) = runCatchingSuspend {
        televisionService.unlikeEvent(key)
    }
}
