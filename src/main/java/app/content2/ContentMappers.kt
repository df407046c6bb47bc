/*
 * Turns the GraphQL response models into the domain models the screens use: studio collection
 * pages become playlists, a series response becomes a Series with its current episode, credits and
 * required plans, and each episode response becomes an Episode with its video and studio.
 * Rich-text blocks are flattened into one HTML string by toText, which the series, episode and
 * person mappers all share. ContentMappers wraps an episode page with the offsets of the next and
 * previous pages, and only that path sets each episode's hasNext.
 */
package app.content2

import app.io.toProduct
import app.mapper.SubscriptionPlanMapper.toSubscriptionPlanModel
import app.model.CollectionPaginationResponse
import app.model.EpisodePaginationResponse
import app.model.EpisodeResponse
import app.model.PublicPersonResponse
import app.model.RichTextBlockResponse
import app.model.SeriesResponse
import mapping.toStudioProfile
import mapping.toVideo
import serializers.OffsetPagination
import serializers.Pagination
import vn.norsato.seenow.a.domain.models.v2.PublicPerson
import vn.norsato.seenow.tv.domain.model.playlist.Playlist
import vn.norsato.seenow.tv.domain.model_v2.content.Credit
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.Series

/** A page of a studio's collections, as playlists. */
typealias CollectionsPagination = Pagination<Playlist>

/** One page of a series' episodes, with the offset of the next page. */
typealias EpisodePageResult = OffsetPagination<Episode>

/** The series as the details loaders give it. */
typealias SeriesEntity = Series

/**
 * Each item goes through toPlaylist, and the response's nextCursor passes through as the page
 * cursor.
 */
fun CollectionPaginationResponse.toCollectionsPagination(): CollectionsPagination =
    Pagination(items.map { it.toPlaylist() }, nextCursor)

/** The series page: its details, the episode the viewer is at, its credits. */
fun SeriesResponse.toSeries(): Series {
    // The current episode is mapped once, so currentEpisode and isLoginRequired read the same
    // Episode.
    val episode = currentEpisode?.toEpisode()
    // Missing IMDb or SeeNow ratings become 0f. The series counts as needing login only when its
    // current episode does, and as not needing it when there is none.
    return Series(
        id = id,
        title = title,
        description = description.toText(),
        ageRating = ageRating,
        warningCriteria = warningCriteria,
        imdbRating = imdbRating ?: 0f,
        seeNowRating = seenowRating ?: 0f,
        categories = categories,
        studioProfile = studioProfile.toStudioProfile(),
        viewCount = viewCount,
        likeCount = likeCount,
        isLiked = liked,
        isSaved = saved,
        currentEpisode = episode,
        credits = credits.map { Credit(it.person?.toPublicPerson(), it.studioProfile?.toStudioProfile()) },
        thumbnailUrl = imageURL,
        trailer = trailer?.toVideo(),
        episodeCount = episodeCount,
        shareUrl = shareURL,
        commentCount = commentCount,
        commentEnabled = commentEnabled,
        publishedAt = publicationTimestamp,
        hashTags = hashTags,
        rated = rated,
        seeNowRatingCount = seenowRatingCount,
        requiredSubscriptions = requiredSubscriptions.mapNotNull { it.toSubscriptionPlanModel() },
        requiredProducts = requiredProducts.map { it.toProduct() },
        isLoginRequired = episode?.isLoginRequired ?: false,
    )
}

/**
 * hasNext is false unless the caller passes it. hashTags is always an empty list here, and
 * isLoginRequired comes from the video's loginRequiredTmp.
 */
fun EpisodeResponse.toEpisode(hasNext: Boolean = false): Episode = Episode(
    seriesId = seriesID,
    id = id,
    offset = offset,
    title = title,
    ageRating = ageRating,
    description = description.toText(),
    video = video.toVideo(),
    studioProfile = studioProfile.toStudioProfile(),
    shareUrl = shareURL,
    viewCount = viewCount,
    likeCount = likeCount,
    isLiked = liked,
    isSaved = saved,
    commentCount = commentCount,
    commentEnabled = commentEnabled,
    thumbnailUrl = imageURL,
    hasNext = hasNext,
    publishedAt = publicationTimestamp,
    hashTags = emptyList(),
    isLoginRequired = video.loginRequiredTmp,
)

/**
 * Arguments are positional, so their order must follow PublicPerson's constructor. The biography
 * goes through toText, and a new empty ArrayList fills the slot after height.
 */
private fun PublicPersonResponse.toPublicPerson() = PublicPerson(
    id, name, imageURL, biography.toText(), locationOfBirth, dateOfBirth, nationalities, height,
    ArrayList(), contestTitle, activeYear, inactiveYear,
)

/**
 * The blocks' html strings are joined in order with no separator between them.
 */
internal fun List<RichTextBlockResponse>.toText() = joinToString("") { it.html }

/** Helpers the content loaders call by these names. */
object ContentMappers {
    /** A page of episodes; the previous page starts one page size back, never before 0. */
    fun toEpisodePage(response: EpisodePaginationResponse): EpisodePageResult {
        // A null nextEpisodeOffset marks this page as the last.
        val next = response.nextEpisodeOffset
        // Every episode but the last on the page has a next one. The last has one only when
        // another page exists.
        val episodes = response.items.mapIndexed { i, it -> it.toEpisode(hasNext = next != null || i < response.items.lastIndex) }
        // The first item's offset minus 1 is the page's start. For example, offsets 21 to 30 give
        // 20, and an empty page gives 0.
        val first = response.items.firstOrNull()?.offset?.minus(1) ?: 0
        // The previous page starts one page size before this page's start. With the items above,
        // 20 minus 10 gives 10. A page starting at 5 with 10 items gives minus 5, which is raised
        // to 0.
        return OffsetPagination(ArrayList(episodes), next, (first - response.items.size).coerceAtLeast(0))
    }

    /** The one id as a list of ids. */
    fun String.toSingleList(): List<String> = listOf(this)
}
