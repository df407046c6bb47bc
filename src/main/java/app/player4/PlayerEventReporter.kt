/*
 * Routes a two-argument player callback to PlayerViewModel according to variant. Variant 0 and the
 * default branch switch channel through changeChannel, while variants 1 to 5 build analytics
 * events and pass them to eventTracker.logEvent. Both arguments arrive untyped and are cast per
 * branch, so a caller must pass the types its variant expects, or the cast throws
 * ClassCastException.
 */
package app.player4

import app.ui.common.adBreakEndEvent
import app.ui.common.adBreakStartEvent
import app.ui.common.adEndEvent
import app.ui.common.adErrorEvent
import app.ui.common.videoStartEvent
import kotlinx.coroutines.flow.update

/** Chuyển các sự kiện của player sang PlayerViewModel: đổi channel hoặc gửi analytics. */
internal class PlayerEventReporter(
    val viewModel: PlayerViewModel,
    val variant: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (variant) {
            0 -> {
                val channelId = p1 as String
                val epgId = p2 as String
                // An empty channel name and a non-null epgId as detailId make changeChannel store
                // PROGRAMME args with that programId.
                viewModel.changeChannel(channelId, "", epgId)
            }
            1 -> {
                val channelId = p1 as String
                val channelName = p2 as String
                val content = viewModel.currentContent()
                // Duration falls back to 0L when no content is loaded.
                viewModel.eventTracker.logEvent(
                    videoStartEvent(
                        channelId, channelName, "CHANNEL", null, content?.duration ?: 0L
                    )
                )
            }
            2 -> {
                val adContentId = p1 as String
                val adTitle = p2 as String
                viewModel.eventTracker.logEvent(adEndEvent(adContentId, adTitle))
            }
            3 -> {
                val adBreakId = p1 as String
                // The cast to Int? lets a null position through but throws for any non-Int value.
                val position = p2 as Int?
                viewModel.eventTracker.logEvent(adBreakEndEvent(adBreakId, position))
            }
            4 -> {
                val adBreakId = p1 as String
                val position = p2 as Int?
                viewModel.eventTracker.logEvent(adBreakStartEvent(adBreakId, position))
            }
            5 -> {
                val errorCode = p1 as String
                val errorMessage = p2 as String
                // Id and title fall back to empty strings when currentContent() is null; it is
                // called twice, so each value comes from a separate read.
                val channelId = viewModel.currentContent()?.id ?: ""
                val name = viewModel.currentContent()?.title
                viewModel.eventTracker.logEvent(
                    adErrorEvent(channelId, name ?: "", errorCode, errorMessage)
                )
            }
            else -> {
                val channelId = p1 as String
                val channelName = p2 as String
                // The error is cleared before changeChannel, so it is already gone when
                // startPlayback posts the loading state; the null detailId makes the args a
                // CHANNEL.
                viewModel.errorState.update { null }
                viewModel.changeChannel(channelId, channelName, null)
            }
        }
    }
}
