package app.sync

import app.content2.TrackingHub
import app.content2.syncPlaylist
import app.model.Feedback
import kotlinx.coroutines.CoroutineScope

/**
 * Sends what the viewer picked ([target], a click on the series' episode) as positive content
 * feedback, on the tracking hub's scope, through syncPlaylist (which sends VOD feedback only).
 */
class SyncSeriesJob(
    private val target: Feedback,
    private val hub: TrackingHub,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.syncPlaylist(target, hub)
}
