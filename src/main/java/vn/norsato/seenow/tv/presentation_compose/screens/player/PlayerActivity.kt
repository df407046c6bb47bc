package vn.norsato.seenow.tv.presentation_compose.screens.player

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cast.MediaLoadCallback
import app.cast.toast.PlayerViewModel
import app.config.AppTheme
import app.adapter.AuthActions
import app.config2.ContentTrackingHolder
import app.content.ContentType2
import app.di.FeatureFlagComponent
import app.flow4.PlayerActivityInjector
import app.flow4.PlayerContent
import app.flow4.RequirementMet
import app.flow4.ChannelStep
import app.flow4.ChannelDigit
import app.flow4.LikeToggle
import app.player6.ToggleFavoriteAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.player.PlayerErrorCode
import app.playback.PlaybackLocals
import app.playback.PlaybackTracker
import app.playback.SessionLocals
import app.playback.SessionTracker
import app.tv.lifecycle.InjectableActivity
import app.webrtc.PeerConnectionManager
import com.google.android.gms.cast.tv.CastReceiverContext
import player.media.MediaSettings
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * The player screen, opened with its PlayerArgs under "EXTRA_PLAYER_DATA" (app.ui.helpers.openPlayer):
 * the view model's gate decides, the screen (app.flow4.PlayerContent) plays what it lets through.
 */
class PlayerActivity : InjectableActivity() {
    var injected = false

    /** Reports the watch position of what plays (the screen attaches it to the player). */
    var playbackTracker: PlaybackTracker? = null

    /** Times the viewing session of what plays and sends it when it ends. */
    var sessionTracker: SessionTracker? = null

    var peerConnectionManager: PeerConnectionManager? = null

    /** The live player's channel list is open (app.channel2.LiveChannelList). */
    val channelListOpen = androidx.compose.runtime.mutableStateOf(false)

    /**
     * The player's view model for the opening args: a channel plays on the live one (the component's
     * slot 14), anything else on the video one (slot 15).
     */
    val viewModel: PlayerViewModel by lazy {
        val type: Class<out PlayerViewModel> = if (playerArgs(intent)?.contentType == ContentType2.CHANNEL) {
            app.player4.PlayerViewModel::class.java
        } else {
            app.player6.PlayerViewModel::class.java
        }
        ViewModelProvider(this)[type]
    }

    /**
     * A Cast sender's LOAD plays its content here: the system starts this activity with the LOAD
     * intent (or hands it to [onNewIntent]) and the media manager passes it to this callback.
     */
    val mediaLoadCallback by lazy { MediaLoadCallback(::play) }

    /** The trackers and the analytics logger come from the application component. */
    override fun injectIfNeeded() {
        if (!injected) {
          injected = true
          // The component must implement both interfaces; either cast failing throws before any
          // field is assigned.
          val featureComponent = generatedComponent() as PlayerActivityInjector as FeatureFlagComponent
          val appComponent = featureComponent.applicationComponent
          // Each tracker is built from its own trackingHub.get() call.
          playbackTracker = PlaybackTracker(
              ContentTrackingHolder(appComponent.trackingHub.get(), 0)
          )
          val trackingSource = androidx.appcompat.view.menu.f_2()
          trackingSource.c = appComponent.trackingHub.get()
          sessionTracker = SessionTracker(trackingSource)
          // authRepository.get() is called twice: once directly and once for AuthActions.
          peerConnectionManager = PeerConnectionManager(
              appComponent.analyticsTracker.get(),
              appComponent.authRepository.get(),
              AuthActions(appComponent.authRepository.get(), 1)
          )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The watermark's loader checks the viewer against the blocked users and shows the app's name.
        val appComponent = (generatedComponent() as FeatureFlagComponent).applicationComponent
        MediaSettings.currentUserId = appComponent.authRepository.get().clientConfig.userId
        MediaSettings.appName = getString(R.string.app_name)
        // The viewing session pauses with the screen and ends (and is sent) when it closes.
        sessionTracker?.let { lifecycle.addObserver(it) }
        // The view model's SavedStateHandle already holds the opening args: a new screen starts them.
        playerArgs(intent)?.let { viewModel.onArgsChanged(it, savedInstanceState == null) }
        setContent {
            AppTheme(isInDarkTheme = true) {
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                val snackbarHostState = remember { SnackbarHostState() }
                CompositionLocalProvider(
                    PlaybackLocals.playbackTrackerLocal provides playbackTracker,
                    SessionLocals.sessionTrackerLocal provides sessionTracker,
                ) {
                    // A live channel's dialer: the number typed so far.
                    val dialed = (viewModel as? app.player4.PlayerViewModel)?.tutorialState?.collectAsStateWithLifecycle()?.value
                    // The VOD / event player's like (its favourite).
                    val liked = (viewModel as? app.player6.PlayerViewModel)?.isLiked?.collectAsStateWithLifecycle()?.value
                    PlayerContent(playerUiState = state, snackbarHostState = snackbarHostState, onIntentChange = ::handle, channelNumber = dialed, liked = liked)
                    (viewModel as? app.player4.PlayerViewModel)?.takeIf { channelListOpen.value }?.let { app.channel2.LiveChannelList(it) { channelListOpen.value = false } }
                }
            }
        }
        CastReceiverContext.getInstance().mediaManager.setMediaLoadCommandCallback(mediaLoadCallback)
        CastReceiverContext.getInstance().mediaManager.onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (CastReceiverContext.getInstance().mediaManager.onNewIntent(intent)) return
        playerArgs(intent)?.let { play(it) }
    }

    /** Plays [args] unless they are what plays already; a Cast LOAD's args pick the view model of a screen opened without any. */
    fun play(args: PlayerArgs) {
        val first = playerArgs(intent) == null
        if (first) intent.putExtra("EXTRA_PLAYER_DATA", args)
        viewModel.onArgsChanged(args, first)
    }

    /** What the screen reports: the player's error, whether it is loading, that the gate's requirement is met, a channel step or a dialed digit. */
    fun handle(intent: Any) {
        when (intent) {
            is PlayerErrorCode -> viewModel.reportPlaybackError(intent, viewModel.currentContent()?.isLive == true)
            is Boolean -> viewModel.setLoading(intent)
            RequirementMet -> viewModel.startPlayback()
            is ChannelStep -> (viewModel as? app.player4.PlayerViewModel)?.run { if (intent.step > 0) changeChannelUp() else changeChannelDown() }
            is ChannelDigit -> (viewModel as? app.player4.PlayerViewModel)?.onNumberKeyPressed(intent.digit.toString())
            LikeToggle -> (viewModel as? app.player6.PlayerViewModel)?.let(::toggleLike)
            app.flow4.ChannelListOpen -> channelListOpen.value = true
        }
    }

    /**
     * The favourite's press as the first commit's VOD screen binds it (app/player6 PlayerActionHandler kind 4):
     * a signed-in viewer's like flips at once and ToggleFavoriteAction sends it (set back if it fails).
     */
    private fun toggleLike(viewModel: app.player6.PlayerViewModel) {
        val args = viewModel.currentArgs() ?: return
        val content = viewModel.currentContent() ?: return
        if (!viewModel.accessChecker.isUserRole()) return
        val liked = viewModel.isLiked.value == true
        viewModel.likedOverride.value = !liked
        viewModel.viewModelScope.launch { ToggleFavoriteAction(liked, args, viewModel, content).execute() }
    }

    private fun playerArgs(intent: Intent): PlayerArgs? =
        IntentCompat.getParcelableExtra(intent, "EXTRA_PLAYER_DATA", PlayerArgs::class.java)
}
