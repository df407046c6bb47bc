/*
 * Logs one of five analytics events from a two-argument callback, choosing the event by the
 * caseIndex fixed at construction. Each branch casts the untyped pair to the types it expects. It
 * then hands the event to the view model's eventTracker, built by a shared factory or, in one
 * branch, assembled by hand. Branches 2 and 3 also read id and title from the view model's current
 * content, and send empty strings when no content is loaded.
 */
package app.player6

import app.analytics.AnalyticsEvent
import app.content.ContentType
import app.ui.common.adBreakEndEvent
import app.ui.common.adBreakStartEvent
import app.ui.common.adErrorEvent
import app.ui.common.adEndEvent
import app.ui.common.buildEventParams

internal class PlaybackEventHandler(
    private val viewModel: PlayerViewModel,
    private val caseIndex: Int,
) : (Any?, Any?) -> Unit {
    /**
     * A null or wrongly typed argument makes a cast throw unless the target type is nullable (Int?
     * here), so callers must pass the pair shape the chosen case expects.
     */
    override fun invoke(first: Any?, second: Any?) {
        when (caseIndex) {
            0 -> {
                val adBreakId = first as String
                val timeMs = second as Int?
                viewModel.eventTracker.logEvent(
                    adBreakStartEvent(
                        adBreakId = adBreakId,
                        adTotal = timeMs
                    )
                )
            }
            1 -> {
                val adBreakId = first as String
                val timeMs = second as Int?
                viewModel.eventTracker.logEvent(
                    adBreakEndEvent(
                        adBreakId = adBreakId,
                        totalAdsPlayed = timeMs
                    )
                )
            }
            2 -> {
                val errorCode = first as String
                val errorMessage = second as String
                viewModel.eventTracker.logEvent(
                    adErrorEvent(
                        contentId = viewModel.currentContent()?.id ?: "",
                        contentTitle = viewModel.currentContent()?.title ?: "",
                        errorCode = errorCode,
                        errorMessage = errorMessage,
                    )
                )
            }
            3 -> {
                val progress = first as Int
                val contentType = second as ContentType
                // Progress is reported only for content types other than EVENT and CHANNEL; for
                // those two the call does nothing. current_time is always sent as null.
                if (contentType != ContentType.EVENT && contentType != ContentType.CHANNEL) {
                    val parts: Array<Pair<String, Any?>> = arrayOf(
                        "content_id" to (viewModel.currentContent()?.id ?: ""),
                        "content_title" to (viewModel.currentContent()?.title ?: ""),
                        "content_type" to contentType.name,
                        "progress_percent" to progress,
                        "current_time" to null,
                    )
                    viewModel.eventTracker.logEvent(
                        AnalyticsEvent(
                            "video_progress",
                            buildEventParams(*parts)
                        )
                    )
                }
            }
            else -> {
                // Any caseIndex outside 0 to 3 lands here and treats the pair as ad content id and
                // ad title.
                val adContentId = first as String
                val adTitle = second as String
                viewModel.eventTracker.logEvent(
                    adEndEvent(
                        adContentId = adContentId,
                        adTitle = adTitle
                    )
                )
            }
        }
    }
}
