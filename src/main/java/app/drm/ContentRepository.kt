package app.drm

import android.support.v4.media.session.s_2
import app.codec.AbstractEncoder
import app.content2.RemoteConfigManager
import app.coroutine.runWithContext
import app.coroutine4.CoroutineDispatcher
import app.graphql.EpisodeRemoteSource
import app.io.toProduct
import app.player3.UiHelpers
import app.reflect.MainMappers
import app.util2.AppUtils
import serializers.Pagination
import vn.norsato.seenow.a.domain.models.v2.PublicPerson
import vn.norsato.seenow.tv.domain.model_v2.additional.FamilyMember
import vn.norsato.seenow.tv.domain.model_v2.content.Credit
import vn.norsato.seenow.tv.domain.model_v2.content.GenericVod
import vn.norsato.seenow.tv.domain.model_v2.content.MovieVod

/**
 * Loads content from the remote service on the given dispatcher and maps it to domain models.
 */
class ContentRepository(
    private val contentService: EpisodeRemoteSource,
    private val configRepository: RemoteConfigManager,
    private val dispatcher: CoroutineDispatcher
) {
    suspend fun fetchItem(id: String) = runWithContext(dispatcher) {
        val res = contentService.fetchSeries(id)
        MainMappers.toSeries(res)
    }

    suspend fun fetchWithLimit(limit: Int, offset: Int?, id: String) = runWithContext(dispatcher) {
        // A null offset starts from 0, the first page.
        val res = contentService.fetchEpisodes(limit = limit, offset = offset ?: 0, seasonId = id)
        s_2.L(res)
    }

    suspend fun fetchCategory(id: String) = runWithContext(dispatcher) {
        val result = contentService.sendEvent(id)
        // Same order as fetchPagedList: request, then config load, then mapping.
        configRepository.loadConfig()
        MainMappers.toVideoItem(result)
    }

    suspend fun fetchGenericVod(id: String) = runWithContext(dispatcher) {
        val resp = contentService.fetchVodImageUrl(id)
        val video = AppUtils.toVideo(resp.video)
        val description = AppUtils.joinLines(resp.description)
        // Subscription plans that map to null are dropped, while every product is kept.
        // isRestricted is read from the raw video, not the mapped one.
        GenericVod(
            id = resp.id,
            title = resp.title,
            description = description,
            ageRating = resp.ageRating,
            warningCriteria = resp.warningCriteria,
            studioProfile = s_2.P(resp.studioProfile, null),
            categories = resp.categories,
            video = video,
            publicationTimestamp = resp.publicationTimestamp,
            imageURL = resp.imageURL,
            viewCount = resp.viewCount,
            likeCount = resp.likeCount,
            shareURL = resp.shareURL,
            liked = resp.liked,
            saved = resp.saved,
            commentCount = resp.commentCount,
            commentEnabled = resp.commentEnabled,
            hashTags = resp.hashTags,
            requiredSubscriptions = resp.requiredSubscriptions.mapNotNull { AbstractEncoder.toSubscriptionPlanModel(it) },
            requiredProducts = resp.requiredProducts.map { it.toProduct() },
            isRestricted = resp.video.isRestricted(),
            seriesInfo = resp.seriesInfo?.let { MainMappers.toSeriesInfo(it) }
        )
    }

    suspend fun fetchMovieVod(id: String) = runWithContext(dispatcher) {
        // Same request as fetchGenericVod; only the mapping differs.
        val resp = contentService.fetchVodImageUrl(id)
        val video = AppUtils.toVideo(resp.video)
        val description = AppUtils.joinLines(resp.description)
        // Missing ratings become 0f, so an absent rating looks the same as a real zero.
        MovieVod(
            id = resp.id,
            title = resp.title,
            description = description,
            ageRating = resp.ageRating,
            warningCriteria = resp.warningCriteria,
            imdbRating = resp.imdbRating ?: 0f,
            seenowRating = resp.seenowRating ?: 0f,
            categories = resp.categories,
            studioProfile = s_2.P(resp.studioProfile, null),
            credits = resp.credits.map { credit ->
                val person = credit.person?.let { raw ->
                    val biography = AppUtils.joinLines(raw.biography)
                    // Only name and relation are kept for each family member.
                    val familyMembers = raw.familyMembers.map { FamilyMember(it.name, it.relation) }
                    PublicPerson(
                        raw.id, raw.name, raw.avatarURL, biography, raw.birthday, raw.hometown, raw.roles,
                        raw.followerCount, familyMembers, raw.shareURL, raw.likeCount, raw.viewCount
                    )
                }
                // A credit without a studio profile keeps null here rather than a default.
                val studioProfile = credit.studioProfile?.let { s_2.P(it, null) }
                // A credit may have neither person nor studio profile; it is still kept in the
                // list.
                Credit(person, studioProfile)
            },
            trailer = resp.trailer?.let { AppUtils.toVideo(it) },
            video = video,
            imageURL = resp.imageURL,
            viewCount = resp.viewCount,
            liked = resp.liked,
            likeCount = resp.likeCount,
            shareURL = resp.shareURL,
            saved = resp.saved,
            commentCount = resp.commentCount,
            commentEnabled = resp.commentEnabled,
            productionTimestamp = resp.productionTimestamp,
            publicationTimestamp = resp.publicationTimestamp,
            hashTags = resp.hashTags,
            rated = resp.rated,
            seenowRatingCount = resp.seenowRatingCount,
            requiredSubscriptions = resp.requiredSubscriptions.mapNotNull { AbstractEncoder.toSubscriptionPlanModel(it) },
            requiredProducts = resp.requiredProducts.map { it.toProduct() },
            isRestricted = resp.video.isRestricted()
        )
    }

    suspend fun fetchPagedList(id: String, page: Int, filter: String) = runWithContext(dispatcher) {
        val res = contentService.fetchSimilarEvents(id, page, filter)
        // The config load runs after the request and before mapping, so if either call throws,
        // nothing is returned.
        configRepository.loadConfig()
        val items = res.events.map { MainMappers.toVideoItem(it) }
        // The cast gives the null third argument a type, and the identity lambda passes items
        // through unchanged.
        AbstractEncoder.mapItems(Pagination(items, res.nextCursor, null as Int?)) { it }
    }

    suspend fun fetchSearch(ids: List<String>?, limit: Int, sortKey: String) = runWithContext(dispatcher) {
        // Only the first id is sent; a null or empty list sends an empty id. A null cursor asks
        // for the first page.
        val res = contentService.fetchSimilarVods(id = ids?.firstOrNull() ?: "", nextCursor = null, limit = limit, sortKey = sortKey)
        UiHelpers.toOverviewItems(res)
    }
}
