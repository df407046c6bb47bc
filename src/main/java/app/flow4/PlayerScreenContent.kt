package app.flow4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import app.cast.toast.ShowCastConnectToast
import app.cast.toast.ShowCastDisconnectToast
import app.config.renderThemed
import app.config2.AppConfig
import app.playback.PlaybackLocals
import app.playback.SessionLocals
import app.snackbar.SnackbarHost
import app.ui.common.EventEffect
import app.ui.common.collectAsStateWithLifecycle
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity

/**
 * Builds the screen's content lambda; nothing composes until the caller invokes it.
 */
fun PlayerScreenContent(
    activity: PlayerActivity,
): @Composable (() -> Unit) = {
    renderThemed(hasBottomNavbar = false) {
        // Remembered so the event handler, the provided local and PlayerContent all share one host
        // state.
        val snackbarHostState = SnackbarHost.rememberSnackbarHostState()

        val state by activity.viewModel.state.collectAsStateWithLifecycle()

        EventEffect(activity.viewModel.event, null) {
            // Events other than the two cast toasts show no snackbar but still reach the handled
            // call below.
            when (val event = it.content) {
                is ShowCastConnectToast -> {
                    snackbarHostState.show(activity.getString(R.string.cast_connect_toast_message, event.senderInfo.name))
                }
                is ShowCastDisconnectToast -> {
                    snackbarHostState.show(activity.getString(R.string.cast_disconnect_toast_message, event.senderInfo.name))
                }
            }
            // Mark the event as consumed once its toast (if any) has been shown
            activity.viewModel.handle(it.id)
        }

        // These values are visible only inside this block, so PlayerContent and its descendants
        // read them from here.
        CompositionLocalProvider(
            SnackbarHost.saver provides snackbarHostState,
            PlaybackLocals.playbackTrackerLocal provides activity.lastWatchPositionTrackingHelper,
            SessionLocals.sessionTrackerLocal provides activity.screenDurationTrackingHelper,
            AppConfig.cache provides activity.logEventToAnalyticsUseCase
        ) {
            PlayerContent(
                playerUiState = state,
                snackbarHostState = snackbarHostState,
                onIntentChange = { activity.viewModel.handle(it) }
            )
        }
    }
}
