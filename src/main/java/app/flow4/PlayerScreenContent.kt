package app.flow4

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cast.toast.PlaybackResult
import app.cast.toast.ShowCastConnectToast
import app.cast.toast.ShowCastDisconnectToast
import app.config.AppTheme
import app.config2.AppConfig
import app.playback.PlaybackLocals
import app.player6.relatedItems
import app.playback.SessionLocals
import app.ui.common.EventEffect
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity

/**
 * Builds the screen's content lambda; nothing composes until the caller invokes it.
 */
fun PlayerScreenContent(
    activity: PlayerActivity,
): @Composable (() -> Unit) = {
    AppTheme(isInDarkTheme = true) {
        // Remembered so the event handler and PlayerContent share one host
        // state.
        val snackbarHostState = remember { SnackbarHostState() }

        val state by activity.viewModel.uiState.collectAsStateWithLifecycle()

        EventEffect(activity.viewModel.event, null) {
            // Events other than the two cast toasts show no snackbar but still reach the handled
            // call below.
            when (val event = it.content) {
                is ShowCastConnectToast -> {
                    snackbarHostState.showSnackbar(activity.getString(R.string.cast_connect_toast_message, event.senderInfo.deviceName))
                }
                is ShowCastDisconnectToast -> {
                    snackbarHostState.showSnackbar(activity.getString(R.string.cast_disconnect_toast_message, event.senderInfo.deviceName))
                }
            }
            // Mark the event as consumed once its toast (if any) has been shown
            activity.viewModel.handle(it.id)
        }

        // These values are visible only inside this block, so PlayerContent and its descendants
        // read them from here.
        CompositionLocalProvider(
            PlaybackLocals.playbackTrackerLocal provides activity.playbackTracker,
            SessionLocals.sessionTrackerLocal provides activity.sessionTracker,
            AppConfig.cache provides activity.peerConnectionManager
        ) {
            PlayerContent(
                playerUiState = state,
                snackbarHostState = snackbarHostState,
                onIntentChange = { activity.handle(it) },
                // A live channel's dialer: the number typed so far.
                channelNumber = (activity.viewModel as? app.player4.PlayerViewModel)?.tutorialState?.collectAsStateWithLifecycle()?.value,
                // The VOD / event player's like (its favourite), or the live player's channel favourite (as the viewer set it here, else the channel's).
                liked = (activity.viewModel as? app.player6.PlayerViewModel)?.isLiked?.collectAsStateWithLifecycle()?.value
                    ?: (activity.viewModel as? app.player4.PlayerViewModel)?.let { (state as? PlaybackResult)?.playingContent }?.let { activity.favouriteChannels[it.id] ?: it.liked },
                // Its watch later and its studio's follow.
                saved = (activity.viewModel as? app.player6.PlayerViewModel)?.isSaved?.collectAsStateWithLifecycle()?.value,
                followed = (activity.viewModel as? app.player6.PlayerViewModel)?.followState?.collectAsStateWithLifecycle()?.value,
                // A live channel's banner (channel, programme, times).
                banner = (activity.viewModel as? app.player4.PlayerViewModel)?.channelTutorial?.collectAsStateWithLifecycle()?.value,
                // Its related row, and a guest's sign-in prompt (the view model's isLoading, as the first commit's action handler sets it).
                related = (activity.viewModel as? app.player6.PlayerViewModel)?.relatedContents?.collectAsStateWithLifecycle()?.value.relatedItems(),
                signInPrompt = activity.viewModel.isLoading.value,
            )
            // The live player's channel list, over the screen while it is open.
            (activity.viewModel as? app.player4.PlayerViewModel)?.takeIf { activity.channelListOpen.value }?.let { app.channel2.LiveChannelList(it) { activity.channelListOpen.value = false } }
        }
    }
}
