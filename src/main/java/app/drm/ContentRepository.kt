/*
 * Fetches series, episode pages, live events, videos and similar-content lists from a remote
 * source and maps each response into domain or pagination models. Each method is a suspend call
 * that runs its work through runWithContext with the injected dispatcher, makes one remote call,
 * then maps the result. Two methods also call loadConfig between fetching and mapping. Both VOD
 * methods use the same remote call but build different models from the response. The class holds
 * no state beyond its three constructor dependencies.
 */
package app.drm

import app.content2.ContentMappers
import app.content2.toSeries
import app.content2.toText
import app.mapper.SubscriptionPlanMapper.toSubscriptionPlanModel
import app.content2.RemoteConfigManager
import app.coroutine.runWithContext
import kotlinx.coroutines.CoroutineDispatcher
import app.graphql.EpisodeRemoteSource
import app.io.toProduct
import app.util2.toOverviewItems
import mapping.toStudioProfile
import mapping.toVideo
import serializers.Pagination
import vn.norsato.seenow.a.domain.models.v2.PublicPerson
import vn.norsato.seenow.tv.domain.model_v2.additional.FamilyMember
import vn.norsato.seenow.tv.domain.model_v2.content.Credit
import vn.norsato.seenow.tv.domain.model_v2.content.GenericVod
import vn.norsato.seenow.tv.domain.model_v2.content.MovieVod
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo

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
        res.toSeries()
    }

    /**
     * A null offset becomes 0, so fetchWithLimit(20, null, id) asks for episodes 0 onward in pages
     * of 20. The raw page is handed whole to ContentMappers.toEpisodePage.
     */
    suspend fun fetchWithLimit(limit: Int, offset: Int?, id: String) = runWithContext(dispatcher) {
        val res = contentService.fetchEpisodes(limit = limit, offset = offset ?: 0, seasonId = id)
        ContentMappers.toEpisodePage(res)
    }

    suspend fun fetchCategory(id: String) = runWithContext(dispatcher) {
        // loadConfig runs after the remote call and before toLiveEvent, so if sendEvent throws,
        // the config is never loaded.
        val result = contentService.sendEvent(id)
        configRepository.loadConfig()
        result.toLiveEvent()
    }

    /**
     * This uses the same remote call as fetchMovieVod but keeps series info and drops the
     * movie-only fields.
     */
    suspend fun fetchGenericVod(id: String) = runWithContext(dispatcher) {
        val resp = contentService.fetchVodImageUrl(id)
        val video = resp.video.toVideo()
        val description = resp.description.toText()
        GenericVod(
            id = resp.id,
            title = resp.title,
            description = description,
            ageRating = resp.ageRating,
            warningCriteria = resp.warningCriteria,
            studioProfile = resp.studioProfile.toStudioProfile(),
            categories = resp.categories,
            video = video,
            publishedAt = resp.publicationTimestamp,
            thumbnailUrl = resp.imageURL,
            viewCount = resp.viewCount,
            likeCount = resp.likeCount,
            shareUrl = resp.shareURL,
            isLiked = resp.liked,
            isSaved = resp.saved,
            commentCount = resp.commentCount,
            commentEnabled = resp.commentEnabled,
            hashTags = resp.hashTags,
            requiredSubscriptions = ArrayList(resp.requiredSubscriptions.mapNotNull { it.toSubscriptionPlanModel() }),
            requiredProducts = ArrayList(resp.requiredProducts.map { it.toProduct() }),
            isLoginRequired = resp.video.isRestricted,
            seriesInfo = resp.seriesInfo?.let { SeriesInfo(it.id, it.episodeOffset) }
        )
    }

    suspend fun fetchMovieVod(id: String) = runWithContext(dispatcher) {
        val resp = contentService.fetchVodImageUrl(id)
        val video = resp.video.toVideo()
        val description = resp.description.toText()
        MovieVod(
            id = resp.id,
            title = resp.title,
            description = description,
            ageRating = resp.ageRating,
            warningCriteria = resp.warningCriteria,
            imdbRating = resp.imdbRating ?: 0f,
            seeNowRating = resp.seenowRating ?: 0f,
            categories = resp.categories,
            studioProfile = resp.studioProfile.toStudioProfile(),
            credit = ArrayList(resp.credits.map { credit ->
                val person = credit.person?.let { raw ->
                    val biography = raw.biography.toText()
                    // The family members are copied into an ArrayList for PublicPerson.
                    val familyMembers = raw.familyMembers.map { FamilyMember(it.name, it.relationship) }
                    PublicPerson(
                        raw.id, raw.name, raw.imageURL, biography, raw.locationOfBirth, raw.dateOfBirth, raw.nationalities,
                        raw.height, ArrayList(familyMembers), raw.contestTitle, raw.activeYear, raw.inactiveYear
                    )
                }
                // A credit keeps its place even when person or studioProfile is null, so the
                // credit list is always as long as resp.credits.
                val studioProfile = credit.studioProfile?.toStudioProfile()
                Credit(person, studioProfile)
            }),
            trailer = resp.trailer?.toVideo(),
            video = video,
            thumbnailUrl = resp.imageURL,
            viewCount = resp.viewCount,
            isLiked = resp.liked,
            likeCount = resp.likeCount,
            shareUrl = resp.shareURL,
            isSaved = resp.saved,
            commentCount = resp.commentCount,
            commentEnabled = resp.commentEnabled,
            productedAt = resp.productionTimestamp,
            publishedAt = resp.publicationTimestamp,
            hashTags = resp.hashTags,
            rated = resp.rated,
            seeNowRatingCount = resp.seenowRatingCount,
            requiredSubscriptions = ArrayList(resp.requiredSubscriptions.mapNotNull { it.toSubscriptionPlanModel() }),
            requiredProducts = ArrayList(resp.requiredProducts.map { it.toProduct() }),
            isLoginRequired = resp.video.isRestricted
        )
    }

    suspend fun fetchPagedList(id: String, page: Int, filter: String) = runWithContext(dispatcher) {
        val res = contentService.fetchSimilarEvents(id, page, filter)
        // As in fetchCategory, the config loads after the fetch and before the events are mapped.
        configRepository.loadConfig()
        val items = res.events.map { it.toLiveEvent() }
        // The cast gives the null third argument a type.
        Pagination(items, res.nextCursor, null as Int?)
    }

    suspend fun fetchSearch(ids: List<String>?, limit: Int, sortKey: String) = runWithContext(dispatcher) {
        // Only the first id is sent, so ["a", "b"] queries "a". A null or empty list sends "".
        // Because nextCursor is always null, each call gets the first page.
        val res = contentService.fetchSimilarVods(id = ids?.firstOrNull() ?: "", nextCursor = null, limit = limit, sortKey = sortKey)
        Pagination(res.toOverviewItems(), res.nextCursor)
    }
}
