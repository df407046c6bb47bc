package app.player6

import app.content.ContentType
import app.ui.common.videoStartEvent

/**
 * Five-argument callback that reports a video start. The last argument is passed through as the
 * quality, null included.
 */
internal class ContentEventReporter(private val viewModel: PlayerViewModel) :
    (String, String, ContentType, Long, String?) -> Unit {
    /**
     * Tracks a video start event via the analytics tracker.
     */
    override fun invoke(
        contentId: String,
        title: String,
        contentType: ContentType,
        startTime: Long,
        event: String?,
    ) {
        viewModel.eventTracker.logEvent(
            videoStartEvent(
                contentId = contentId,
                contentTitle = title,
                contentType = contentType.name,
                quality = event,
                duration = startTime
            )
        )
    }
}
