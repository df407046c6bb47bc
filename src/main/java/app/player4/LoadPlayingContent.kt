/*
 * Loads and publishes the player state for the channel and program in args by writing to
 * viewModel.stateFlow in stages. First, a playback from viewModel.loadPlayback is shown at once if
 * one exists. Then the content is resolved through viewModel.widget.a. A failure logs the error
 * and returns. A success publishes the state built by createPlaybackResult and records a
 * ChannelTutorial for the resolved content. A PlaybackSuccess also restarts the player binder's
 * job, and starts the session timer for the K_PLUS partner.
 */
package app.player4

import app.content.Partner
import app.flow.delay.emitAfterDelay
import app.io.logError
import app.errors.ChannelTutorial
import app.errors.ChannelUnknownError
import app.cast.toast.PlaybackError
import app.cast.toast.PlaybackSuccess
import app.ui.common.toPlayingContent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

internal class LoadPlayingContent(
    private val viewModel: PlayerViewModel,
    private val args: PlayerArgs,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val playingContent = viewModel.loadPlayback()
        // This is captured before any update, so it reflects only the early playback; later steps
        // use it to decide whether an error may replace what is on screen.
        val hasPlayingContent = playingContent != null
        if (playingContent != null) {
            viewModel.stateFlow.update { PlaybackSuccess(playingContent) }
        }

        val currentChannelId = viewModel.channelTutorial.value?.channelId
        val currentEpgId = viewModel.channelTutorial.value?.epgId
        val channelId = args.contentId
        val epgId = args.programId
        // The tutorial is cleared when either id differs. For example, the same channel with a
        // different programId still clears it. A null tutorial makes both current ids null, so it
        // is cleared unless both args ids are null too.
        if (currentChannelId != channelId || currentEpgId != epgId) {
            viewModel.channelTutorial.update { null }
        }

        val resolvedContent = viewModel.widget.a(channelId, args.contentType, null, epgId, null)
        val error = resolvedContent.exceptionOrNull()
        if (error != null) {
            // Cancellation is rethrown so that a cancelled load ends the coroutine instead of
            // being logged and shown as a channel error.
            if (error is CancellationException) {
                throw error
            }
            logError(error)
            // Only report the failure when nothing is being shown yet
            if (!hasPlayingContent) {
                viewModel.stateFlow.update { PlaybackError(ChannelUnknownError.instance, toPlayingContent(args)) }
            }
        }
        // After any failure, nothing below runs, so the state and the tutorial stay as the steps
        // above left them.
        if (resolvedContent.isFailure) {
            return
        }

        val activeContent = resolvedContent.getOrThrow()
        // hasPlayingContent tells createPlaybackResult whether something is already on screen.
        val state = viewModel.createPlaybackResult(activeContent, hasPlayingContent)
        viewModel.stateFlow.update { state }

        viewModel.channelTutorial.update {
            ChannelTutorial(
                activeContent.id,
                activeContent.title,
                activeContent.channelNumber,
                activeContent.isLive,
                activeContent.epgId,
                activeContent.epgName ?: "",
                activeContent.startTimestamp,
                activeContent.endTimestamp,
                activeContent.channelCanCatchup
            )
        }

        if (state is PlaybackSuccess) {
            val success = state.playingContent
            val playerBinder = viewModel.playerBinder
            // The previous job is cancelled first, so each binder has only one emitAfterDelay
            // coroutine from this path at a time.
            playerBinder.job?.cancel(null)
            playerBinder.job = playerBinder.scope.launch(Dispatchers.Default) { emitAfterDelay(0L, playerBinder) }

            // The session timer starts only on success and only when the resolved channel's
            // partner is K_PLUS.
            if (success.channelPartner == Partner.K_PLUS) {
                viewModel.startSessionTimer()
            }
        }
    }
}
