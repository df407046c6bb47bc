/*
 * Gathers content and channel lookups behind suspend methods. Each method is wrapped in runOnIo
 * and hands this repository to a loader or fetch function, which reads the contentService and
 * televisionService properties. The configRepository parameter is not stored as a property.
 */
package app.content2

import app.coroutine.runOnIo
import app.graphql.ChannelRepository
import app.graphql.EpisodeRemoteSource

class ContentRepository2(
    val contentService: EpisodeRemoteSource,
    val televisionService: ChannelRepository,
    configRepository: ConfigRepository,
) {

    suspend fun fetchHomeLayout() = runOnIo { ConfigRefresh(this).invoke() }

    /**
     * Null ids are dropped before the fetch, so a list holding only nulls reaches it as an empty
     * list.
     */
    suspend fun fetchByIds(contentIds: List<String?>) = runOnIo { passthroughFetch(this, contentIds.filterNotNull()) }

    suspend fun fetchPageById(contentId: Int) = runOnIo { nonEmptyItemsFetch(this, contentId) }

    suspend fun fetchDetailsByAlias(slug: String, contentType: String?) = runOnIo { itemFetch(this, slug, contentType) }

    /**
     * The argument order differs from this method's parameters: size is passed before index.
     */
    suspend fun fetchEpisodes(query: String, index: Int, size: Int) = runOnIo { ContentPageFetch(this, query, size, index).invoke() }

    suspend fun fetchGenre(ids: String) = runOnIo { PlanListFetch(this, ids).invoke() }

    /**
     * startTime and endTime are forwarded unchanged, with no check here that start comes before
     * end.
     */
    suspend fun fetchPlaybackWindow(epgId: String, startTime: Long, endTime: Long) = runOnIo { ScheduleFetch(this, epgId, startTime, endTime).invoke() }

    suspend fun fetchChannelInfo(channelId: String) = runOnIo { contentByKeyFetch(this, channelId) }

    suspend fun fetchBanner(service: String) = runOnIo { detailsFetch(this, service) }

}
