/*
 * Logs, then ends a watch session on the tracking service, choosing the call from the content
 * type.
 */
package app.content2

import app.content.ContentType2
import app.logging.AppLog
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.sendEvent(
    contentType: ContentType2,
    contentId: String,
    timestamp: Long,
    hub: TrackingHub,
    duration: Long,
    eventChannelId: String?,
) {
    AppLog.logger.i { "Sending event with $contentType and id $contentId" }
    runCatching {
        when (contentType) {
            ContentType2.SHORT -> {
                hub.trackingService.recordShortWatchSession2(contentId, duration, timestamp)
            }

            ContentType2.EVENT -> {
                // EVENT content is closed under its channel id rather than contentId; a null id
                // throws, and runCatching then captures that exception.
                val channelId = eventChannelId
                    ?: throw Exception("Event channel ID cannot be null for event content type")
                hub.trackingService.endChannelWatchSession2(channelId, timestamp)
            }

            ContentType2.CHANNEL -> {
                hub.trackingService.endChannelWatchSession2(contentId, timestamp)
            }

            else -> {
                // Any other type, such as MATCH, VOD or NEWS, is recorded as a VOD watch session
                // with its duration.
                hub.trackingService.recordVodWatchSession(contentId, duration, timestamp)
            }
        }
    }
}
