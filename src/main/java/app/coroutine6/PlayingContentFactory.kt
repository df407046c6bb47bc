package app.coroutine6

import app.content.ContentType2
import app.drm.ContentRepository
import serializers.Pagination
import app.content.serializers.LiveEvent
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

/**
 * Builds what the player plays from the content repository; [kind] tells the component's uses apart:
 * kind 0 is the ad-tag builder's series branch (z0_2), kind 1 the VOD player's overview loader.
 */
class PlayingContentFactory(val repository: ContentRepository, val kind: Int) {

    /**
     * The episode of series [seriesId] at [episodeOffset] (the series' current episode when no offset is
     * given, else the first), as playing content that carries the series' plans.
     */
    suspend fun toPlayingContent(episodeOffset: Int?, seriesId: String): Result<PlayingContent> =
        repository.fetchItem(seriesId).mapCatching { series ->
            val offset = episodeOffset ?: series.currentEpisode?.offset?.minus(1) ?: 0
            val episode = repository.fetchWithLimit(1, offset, seriesId).getOrThrow().data.firstOrNull()
                ?: throw NoSuchElementException("No episode $offset in series $seriesId")
            PlayingContent(
                id = episode.id,
                title = episode.title,
                contentType = ContentType2.EPISODE,
                description = episode.description,
                thumbnailUrl = episode.thumbnailUrl,
                video = episode.video,
                isP2pEnabled = false,
                categories = series.categories,
                ageRating = episode.ageRating,
                warningCriteria = series.warningCriteria,
                studioProfile = episode.studioProfile,
                liked = episode.isLiked,
                likeCount = episode.likeCount,
                saved = episode.isSaved,
                viewCount = episode.viewCount,
                shareUrl = episode.shareUrl,
                publishedAt = episode.publishedAt,
                hashTags = episode.hashTags,
                isLoginRequired = episode.isLoginRequired || series.isLoginRequired,
                requiredSubscriptions = series.requiredSubscriptions,
                requiredProducts = series.requiredProducts,
                seriesId = series.id,
                seriesTitle = series.title,
                episodeOffset = episode.offset,
            )
        }

    /** One page of up to [size] events like event [id], from [cursor] (the first page when null). */
    suspend fun fetchPlaylist(id: String, size: Int, cursor: String?): Result<Pagination<LiveEvent>> =
        repository.fetchPagedList(id, size, cursor.orEmpty())
}
