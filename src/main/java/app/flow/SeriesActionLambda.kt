package app.flow

import app.sync.SyncSeriesJob
import app.ui.toEpisodeClickTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import serializers.OffsetPagination
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import androidx.compose.runtime.State as W_2

/**
 * The series page's play action (kind 0); each branch casts the captured fields to its own types, so
 * kind and arguments must match.
 */
internal class SeriesActionLambda(
    private val target: Any?,
    private val consumer: Any?,
    private val owner: Any?,
    private val source: Any?,
    private val kind: Int
) : () -> Any
{

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any
    {
        when(kind)
        {
            0 -> {
                // A state with no data gives null episodes, so currentEpisode becomes null.
                val episodes = (((source as W_2<*>).value as? UiState.Success<*>)?.data as OffsetPagination<*>?)?.data as List<Episode>?
                val episode = if (episodes != null) episodes.firstOrNull() else null
                val series = target as Series
                // Start from the first episode with its video reset
                val current = if (episode != null) episode.copy(video = episode.video?.copy(lastWatchPosition = null)) else null
                val updatedSeries = series.copy(currentEpisode = current)
                val onSeriesChanged = consumer as (Series) -> Unit
                // The callback gets the updated series before the sync job is built from the same
                // updated series.
                onSeriesChanged(updatedSeries)
                val click = updatedSeries.toEpisodeClickTarget()
                val owner1 = owner as SeriesDetailViewModel
                val repository = owner1.trackingRepository.contentTrackingRepository
                repository.scope.launch(Dispatchers.Default, block = SyncSeriesJob(click, repository))
                return Unit
            }

            // Kinds 1 (an animation's offsets, library) and 2 (the player overlay's track-and-pause,
            // over classes no code has) are in SeriesActionLambda.merged.kt, out of the build.
        }
        return Unit
    }
}
