/*
 * Logs playback and ad events from a four-argument callback whose first argument is the content or
 * ad id in every branch. The caseIndex fixed at construction selects which event is built. The
 * other three untyped arguments are cast per branch, so the caller must supply the shape that case
 * expects or the cast throws. Every branch ends in one logEvent call on the view model's
 * eventTracker.
 */
package app.player6

import app.analytics.AnalyticsEvent
import app.content.ContentType
import app.ui.common.adSkipEvent
import app.ui.common.adStartEvent
import app.ui.common.buildEventParams
import app.ui.common.videoCompleteEvent

internal class PlaybackReportHandler(
    private val viewModel: PlayerViewModel,
    private val caseIndex: Int,
) : (String, Any?, Any?, Any?) -> Unit {
    override fun invoke(
        contentId: String,
        first: Any?,
        second: Any?,
        third: Any?,
    ) {
        when (caseIndex) {
            0 -> {
                val zero = app.cast.toast.PlayerViewModel.ZERO
                val title = first as String
                val contentType = second as ContentType
                val watchDuration = third as Long
                viewModel.eventTracker.logEvent(
                    videoCompleteEvent(
                        watchTime = watchDuration,
                        contentId = contentId,
                        contentTitle = title,
                        contentType = contentType.name
                    )
                )
            }
            // The pause event is built by hand. The content type arrives here already as a String,
            // pause_reason is always null, and third is ignored.
            1 -> {
                val zero = app.cast.toast.PlayerViewModel.ZERO
                val contentTitle = first as String
                val contentType = second as String
                val parts: Array<Pair<String, Any?>> = arrayOf(
                    "content_id" to contentId,
                    "content_title" to contentTitle,
                    "content_type" to contentType,
                    "pause_reason" to null,
                )
                viewModel.eventTracker.logEvent(
                    AnalyticsEvent(
                        "video_pause",
                        buildEventParams(*parts)
                    )
                )
            }
            // Only the ad duration may be null, because it is cast to Long?; a null position or
            // title makes the cast throw.
            2 -> {
                val adPosition = first as Int
                val adTitle = second as String
                val adDurationMs = third as Long?
                viewModel.eventTracker.logEvent(
                    adStartEvent(
                        adContentId = contentId,
                        adPosition = adPosition,
                        adTitle = adTitle,
                        adDuration = adDurationMs
                    )
                )
            }
            else -> {
                // Any caseIndex above 2 reaches here. second (Long?) goes to skipTime and third
                // (Int?) goes to adPosition, so either may be null.
                val adTitle = first as String
                val watchedDurationMs = second as Long?
                val skipTimeMs = third as Int?
                viewModel.eventTracker.logEvent(
                    adSkipEvent(
                        adContentId = contentId,
                        adTitle = adTitle,
                        skipTime = watchedDurationMs,
                        adPosition = skipTimeMs
                    )
                )
            }
        }
    }
}
