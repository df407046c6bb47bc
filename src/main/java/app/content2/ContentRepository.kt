/*
 * Holds the studio, episode, playlist and remote-config services and exposes suspend fetches that
 * each wrap a fetch helper in runOnIo. Every helper receives this repository, so it reaches the
 * services through these public properties instead of taking them one by one.
 */
package app.content2

import app.coroutine.runOnIo
import app.graphql.EpisodeRemoteSource
import app.graphql.StudioProfileRepository

class ContentRepository constructor(
    val studioService: StudioProfileRepository,
    val contentService: EpisodeRemoteSource,
    val playlistService: app.graphql.ContentRepository,
    val configRepository: RemoteConfigManager
) {
    suspend fun fetchStudioContent(studioId: String, contentType: String?) =
        runOnIo { genericListFetch(this, studioId, contentType) }

    suspend fun fetchContentDetails(ids: String, tvChannelId: String) =
        runOnIo { contentListFetch(this, ids, tvChannelId) }

    suspend fun fetchPlaylistContent(slug: String, tvChannelId: String?) =
        runOnIo { seriesListFetch(this, slug, tvChannelId) }

    /**
     * Unlike the other methods, this one hands runOnIo a StudioFetch instance instead of a lambda,
     * and that fetch also triggers a remote config load.
     */
    suspend fun fetchStudioDetails(studioId: String) =
        runOnIo(StudioFetch(this, studioId))
}
