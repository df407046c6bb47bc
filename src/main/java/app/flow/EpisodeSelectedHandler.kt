/*
 * Handles a tapped episode by making it the series' selected episode, handing the updated series
 * to the caller's callback, and launching a SyncSeriesJob for it on the content tracking
 * repository's scope without waiting for it. Kind 0 stops there, while every other kind also logs
 * a "select_episode" analytics event through the owner's peerConnectionManager.
 */
package app.flow

import app.analytics.AnalyticsEvent
import app.sync.SyncSeriesJob
import app.ui.toEpisodeClickTarget
import app.ui.withSelectedEpisode
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class EpisodeSelectedHandler(
    private val series: Series,
    private val onSeriesChanged: (Series) -> Unit,
    private val trackingRepository: SeriesDetailViewModel,
    private val kind: Int
) : Function1<Episode, Unit>
{

    override fun invoke(episode: Episode)
    {
        when(kind)
        {
            0 -> {
                val updated = series.withSelectedEpisode(episode)
                // The callback sees the updated series before the sync job is launched, and both
                // branches build the click target from that same updated copy.
                onSeriesChanged(updated)
                val target = updated.toEpisodeClickTarget()
                val repository = trackingRepository.trackingRepository.contentTrackingRepository
                // Runs on Dispatchers.Default in the repository's scope, so the job outlives this
                // call and any failure surfaces there, not here.
                repository.scope.launch(Dispatchers.Default, block = SyncSeriesJob(target, repository))
            }

            else -> {
                val updated = series.withSelectedEpisode(episode)
                onSeriesChanged(updated)
                val target = updated.toEpisodeClickTarget()
                val repository = trackingRepository.trackingRepository.contentTrackingRepository
                repository.scope.launch(Dispatchers.Default, block = SyncSeriesJob(target, repository))
                // The event carries the ids and titles of the series as passed in, not the updated
                // copy, and always sends null for episode_number.
                trackingRepository.peerConnectionManager.logEvent(AnalyticsEvent(
                    "select_episode",
                    mapOf(
                        Pair("series_id", series.id),
                        Pair("series_title", series.title),
                        Pair("episode_id", episode.id),
                        Pair("episode_title", episode.title),
                        Pair("episode_number", null)
                    )
                ))
            }
        }
    }
}
