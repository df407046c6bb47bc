/*
 * Loads one page of up to 30 episodes for the selected range, reusing a per-range cache of earlier
 * pages, and emits the series' current episode as the selection when the freshly loaded page
 * contains it.
 */
package app.flow

import app.range.EpisodeRange
import serializers.OffsetPagination
import vn.norsato.seenow.tv.domain.model_v2.content.Episode

internal class EpisodeLoader(
    private val range: EpisodeRange?,
    private val owner: SeriesDetailViewModel
) : suspend () -> Result<Any?>
{

    override suspend fun invoke(): Result<Any?>
    {
        val range = this.range
        val owner = this.owner

        val cachedGroup = if (range != null) owner.episodeRangeCache[range] else null
        // The range is recorded before the cache check, so both a cache hit and a fetch leave it
        // current, but a cache hit returns without re-emitting the selected episode.
        owner.currentEpisodeRange = range
        if (cachedGroup != null) return Result.success(cachedGroup)

        val id = owner.seriesInfo?.id ?: ""
        // Converts the 1-based range start to a 0-based offset, so start 31 gives 30 and a null
        // range gives 0.
        val from = (range?.start ?: 1) - 1
        val result = owner.playbackRepository.getPageById(id, from, 30)
        // A failed fetch yields null, which is cached, and a null entry counts as a miss on the
        // next call.
        val playback = result.getOrNull() as OffsetPagination<*>?

        if (range != null) owner.episodeRangeCache[range] = playback

        val currentEpisodeNumber = owner.seriesInfo?.episodeOffset
        // An episodeOffset of -1 counts as no current episode, the same as null.
        val currentEpisode = if (currentEpisodeNumber == null || currentEpisodeNumber == -1) null else currentEpisodeNumber
        val nextEpisode = playback?.data?.find { episode ->
            currentEpisode != null && (episode as Episode).offset == currentEpisode
        } as Episode?

        if (nextEpisode != null)
        {
            owner.selectedEpisodeState.emit(nextEpisode)
        }

        return result
    }
}
