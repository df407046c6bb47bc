/*
 * Plays the content described by PlayerArgs. Any playback already loaded is published as a success
 * at once, then the leanback component loads the requested content. A failure is logged and
 * becomes an error state only when nothing was already published. A success goes through
 * createPlaybackResult and is published; if that yields a success state, the video sender job is
 * restarted and K_PLUS content also starts the session timer.
 */
package app.player6

import app.cast.toast.PlaybackError
import app.cast.toast.PlaybackSuccess
import app.content.Partner
import app.errors.UnknownError
import app.flow.delay.emitAfterDelay
import app.io.logError
import app.ui.common.toPlayingContent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * Action: Play Content
 *
 * Loads the content to play and publishes the resulting playback state.
 */
internal class PlayContentAction(
    private val viewModel: PlayerViewModel,
    private val args: PlayerArgs,
) {

    suspend fun execute() {
        // A non-null result is shown right away, so the screen has content while the new load
        // runs; hasCurrentContent records this for the failure and result steps below.
        val currentContent = viewModel.loadPlayback()

        // Check if current content exists
        val hasCurrentContent = currentContent != null
        if (currentContent != null) {
            viewModel.stateFlow.update { state ->
                PlaybackSuccess(playingContent = currentContent)
            }
        }

        // Load new content
        val result = viewModel.leanbackComponent.a(
            args.contentId,
            args.contentType,
            args.episodeOffset?.minus(1),
            null,
            args.currentPosition
        )

        // Cancellation is rethrown so the coroutine still stops instead of the cancel being logged
        // as an error.
        result.exceptionOrNull()?.let { e ->
            if (e is CancellationException) throw e
            logError(e)

            // Show error state if no current content
            if (!hasCurrentContent) {
                // When cached content is already on screen, a failed load leaves that success
                // state in place.
                viewModel.stateFlow.update {
                    PlaybackError(UnknownError.instance, toPlayingContent(args))
                }
            }
        }

        // Return if failure
        if (result.isFailure) return

        // Dispatch playback result
        result.getOrNull()?.let { playingContent ->
            val newState = viewModel.createPlaybackResult(playingContent, hasCurrentContent)
            viewModel.stateFlow.update { newState }

            // Restart the sender job; K+ content also starts the session timer
            if (newState is PlaybackSuccess) {
                newState.playingContent.let { content ->
                    val sender = viewModel.videoSender
                    // Cancelling the old job first keeps a single sender emission running; the new
                    // one calls emitAfterDelay with a zero delay on Dispatchers.Default in the
                    // sender's own scope.
                    sender.job?.cancel()
                    sender.job = sender.scope.launch(
                        Dispatchers.Default,
                    ) { emitAfterDelay(0L, sender) }
                    // Only content whose channel partner is K_PLUS starts the session timer.
                    if (content.channelPartner == Partner.K_PLUS) {
                        viewModel.startSessionTimer()
                    }
                }
            }
        }
    }
}
