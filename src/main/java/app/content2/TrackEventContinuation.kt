package app.content2

import app.content.ContentType2
import app.logging.AppLog
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.trackEvent(
    contentType: ContentType2,
    contentId: String,
    timestamp: Long,
    hub: TrackingHub,
) {
    when (contentType) {
        // Only MATCH, VOD and NEWS record a watch position; every other type just logs.
        ContentType2.MATCH, ContentType2.VOD, ContentType2.NEWS -> {
            AppLog.logger.i {
                "Recording Vod watch position for $contentType with $contentId"
            }
            // Any exception from the call is caught and dropped, so the caller never sees it.
            runCatching {
                hub.trackingService.recordVodWatchPosition(contentId, timestamp)
            }
        }

        else -> AppLog.logger.i { "No event to record in SERVER" }
    }
}
