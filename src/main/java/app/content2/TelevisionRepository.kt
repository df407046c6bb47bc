package app.content2

import app.coroutine.runCatchingSuspend
import app.graphql.ChannelRepository

/**
 * Each method forwards the key unchanged to one service call, wrapped in runCatchingSuspend.
 */
internal class TelevisionRepository(
    private val televisionService: ChannelRepository,
) {
    suspend fun fetchTelevision(key: String) = runCatchingSuspend {
        televisionService.getChannel(key)
    }

    suspend fun fetchTelevisionSeries(key: String) = runCatchingSuspend {
        televisionService.getChannelIcon(key)
    }

    suspend fun fetchTelevisionSlug(key: String) = runCatchingSuspend {
        televisionService.unlikeEvent(key)
    }
}
