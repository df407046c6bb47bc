package app.content2

import app.coroutine.runOnIo
import app.graphql.ChannelRepository
import app.graphql.EpisodeRemoteSource

class ContentRepository2(
    val contentService: EpisodeRemoteSource,
    val televisionService: ChannelRepository,
    configRepository: ConfigRepository,
) {

    /**
     * Each call builds a new loader bound to this repository and runs it inside runOnIo, so
     * loaders keep no state between calls.
     */
    suspend fun fetchHomeLayout() = runOnIo { ConfigRefresh(this).invoke() }

    suspend fun fetchByIds(contentIds: List<String?>) = runOnIo { PassthroughFetch(this, contentIds).invoke() }

    suspend fun fetchDetailsById(contentId: Int) = runOnIo { ContentByIdFetch(this, contentId).invoke() }

    suspend fun fetchDetailsByAlias(slug: String, contentType: String) = runOnIo { ItemFetch(this, slug, contentType).invoke() }

    /**
     * The loader takes size before index, which is the reverse of this method's parameter order.
     */
    suspend fun fetchPagedItems(query: String, index: Int, size: Int) = runOnIo { NonEmptyItemsFetch(this, query, size, index).invoke() }

    suspend fun fetchPlaylistNames(ids: String) = runOnIo { PlaylistNamesFetch(this, ids).invoke() }

    suspend fun fetchChannelResponse(epgId: String, startTime: Long, endTime: Long) = runOnIo { ScheduleFetch(this, epgId, startTime, endTime).invoke() }

    suspend fun fetchChannelInfo(channelId: String) = runOnIo { ContentByKeyFetch(this, channelId).invoke() }

    suspend fun fetchBanner(service: String) = runOnIo { SubscriptionProductLoader(this, service).invoke() }

}
