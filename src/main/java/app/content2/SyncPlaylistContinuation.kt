/*
 * Sends positive feedback for a playlist item to the tracking service, but only for non-empty VOD
 * content whose vodType is in PlaybackConstants.supportedVodTypes.
 */
package app.content2

import app.content.ContentType as FeedbackContentType
import app.di.PlaybackConstants
import app.logging.AppLog
import app.model.Feedback
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.syncPlaylist(
    feedback: Feedback,
    hub: TrackingHub,
) {
    // Any other contentType makes the when yield false, so the feedback is only logged as
    // unsupported.
    if (feedback.contentID.isNotEmpty() && when (feedback.contentType) {
            FeedbackContentType.VOD -> PlaybackConstants.supportedVodTypes.contains(feedback.vodType)
            else -> false
        }
    ) {
        AppLog.logger.i {
            "Sending Post Playlist FeedBack Event $feedback"
        }
        runCatching {
            // The feedback is wrapped in a one-item list because the service call takes a list.
            val feedbackData = listOf(feedback)
            hub.trackingService.recordPositiveContentFeedback(feedbackData)
        }.onFailure {
            AppLog.logger.e { "Failed to send Post Playlist FeedBack Event $feedback" }
        }.onSuccess {
            AppLog.logger.i { "Sent Post Playlist FeedBack Event $feedback" }
        }
        return
    } else {
        AppLog.logger.i {
            "Feedback is supported only for VOD  ${feedback.contentType} with $feedback"
        }
    }
}
