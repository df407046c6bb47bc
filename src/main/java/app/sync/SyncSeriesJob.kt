package app.sync

import app.content2.TrackingHub
import app.logging.AppLog
import app.model.Feedback
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the series' episode the viewer picked ([target], a click on the episode) as positive
 * content feedback, on the tracking hub's scope; a failure is logged, not rethrown.
 */
class SyncSeriesJob(
    private val target: Feedback,
    private val hub: TrackingHub,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { hub.trackingService.recordPositiveContentFeedback(listOf(target)) }
            .onFailure { AppLog.e(it, "Failed to send episode feedback $target") }
    }
}
