/*
 * Records a VOD watch position on the tracking service for MATCH, VOD and NEWS content, and only
 * logs otherwise.
 */
package app.content2

import app.content.ContentType2
import app.logging.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

suspend fun CoroutineScope.trackEvent(
    contentType: ContentType2,
    contentId: String,
    timestamp: Long,
    hub: TrackingHub,
) {
    when (contentType) {
        ContentType2.MATCH, ContentType2.VOD, ContentType2.NEWS -> {
            AppLog.logger.i {
                "Recording Vod watch position for $contentType with $contentId"
            }
            // Any failure from the call is logged; cancellation is passed on to the caller.
            runCatching {
                hub.trackingService.recordVodWatchPosition(contentId, timestamp)
            }.onFailure {
                // Rethrowing CancellationException keeps coroutine cancellation working; without
                // it a cancelled caller would continue as if the call had merely failed.
                if (it is CancellationException) throw it
                // Other failures are logged at info level, and the function returns normally.
                AppLog.logger.i { "Failed to record Vod watch position for $contentType with $contentId: $it" }
            }
        }

        else -> AppLog.logger.i { "No event to record in SERVER" }
    }
}
