package vn.norsato.seenow.tv.presentation_compose.screens.player

import app.flow.ActivityInjector
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.flow4.PlayerViewModelSource
import app.cast.CastMediaController
import app.cast.EventListener2
import app.cast.MediaLoadCallback
import app.cast.toast.PlayerViewModel
import app.cast.toast.ShowCastConnectToast
import app.cast.toast.ShowCastDisconnectToast
import app.adapter.AuthActions
import app.config2.ContentTrackingHolder
import app.content.ContentType2
import app.di.FeatureFlagComponent
import app.flow4.PlayerActivityInjector
import app.flow4.PlaybackReport
import app.flow4.PlayerScreenContent
import app.flow4.report
import ads.AdReport
import ads.report
import app.flow4.RequirementMet
import app.flow4.ChannelStep
import app.flow4.ChannelDigit
import app.flow4.LikeToggle
import app.flow4.SaveToggle
import app.flow4.FollowToggle
import app.player6.ToggleFavoriteAction
import app.player6.ToggleWatchlistAction
import app.player6.StudioFollowAction
import app.player6.playRelated
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.player.PlayerErrorCode
import app.playback.PlaybackTracker
import app.playback.SessionTracker
import app.tv.lifecycle.InjectableActivity
import app.ui.helpers.openPlayer
import app.webrtc.PeerConnectionManager
import cast.sender.SenderDeviceInfo
import com.google.android.gms.cast.tv.CastReceiverContext
import effects.DisposeHandle
import player.media.MediaSettings
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * The player screen, opened with its PlayerArgs under "EXTRA_PLAYER_DATA" (app.ui.helpers.openPlayer):
 * the view model's gate decides, the screen (app.flow4.PlayerContent) plays what it lets through.
 */
class PlayerActivity : InjectableActivity(), EventListener2 {
    var injected = false

    /** Reports the watch position of what plays (the screen attaches it to the player). */
    var playbackTracker: PlaybackTracker? = null

    /** Times the viewing session of what plays and sends it when it ends. */
    var sessionTracker: SessionTracker? = null

    var peerConnectionManager: PeerConnectionManager? = null

    /** Tells the Cast senders what plays (the screen makes it with its player). */
    @JvmField
    var castMediaController: CastMediaController? = null

    /** The live player's channel list is open (app.channel2.LiveChannelList, in PlayerScreenContent). */
    val channelListOpen = androidx.compose.runtime.mutableStateOf(false)

    /** The live player's channel favourites as the viewer set them on this screen, by channel (PlayerScreenContent shows them over the channel's own). */
    val favouriteChannels = androidx.compose.runtime.mutableStateMapOf<String, Boolean>()

    /**
     * The player's view model for the opening args: a channel or one of its programmes (the args the live one's
     * changeChannel makes) plays on the live one (the component's slot 14), anything else on the video one (slot 15).
     */
    val viewModel: PlayerViewModel by lazy {
        val type: Class<out PlayerViewModel> = if (live(playerArgs(intent))) {
            app.player4.PlayerViewModel::class.java
        } else {
            app.player6.PlayerViewModel::class.java
        }
        ViewModelProvider(PlayerViewModelSource(this, 1)() as ViewModelStore, PlayerViewModelSource(this, 0)() as ViewModelProvider.Factory, PlayerViewModelSource(this, 2)() as CreationExtras)[type]
    }

    /**
     * A Cast sender's LOAD plays its content here: the system starts this activity with the LOAD
     * intent (or hands it to [onNewIntent]) and the media manager passes it to this callback.
     */
    val mediaLoadCallback by lazy { MediaLoadCallback(::play) }

    /** Injection through the activities' context-available injector (ActivityInjector kind 7). */
    override fun injectIfNeeded() = ActivityInjector(this, 7).onContextAvailable(this)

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
        setContent(content = PlayerScreenContent(this))
        CastReceiverContext.getInstance().mediaManager.setMediaLoadCommandCallback(mediaLoadCallback)
        CastReceiverContext.getInstance().mediaManager.onNewIntent(intent)
    }

    /** A Cast sender connected: its notice shows on the screen. */
    override fun onOpen(info: SenderDeviceInfo) = viewModel.emitEvent(ShowCastConnectToast(info))

    override fun onClose(info: SenderDeviceInfo) = viewModel.emitEvent(ShowCastDisconnectToast(info))

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (CastReceiverContext.getInstance().mediaManager.onNewIntent(intent)) return
        playerArgs(intent)?.let { play(it) }
    }

    /**
     * Plays [args] unless they are what plays already; a Cast LOAD's args pick the view model of a screen opened without any.
     * Args of the other view model's kind start afresh on a new player screen: this one's Cast session ends at once (its later
     * dispose would take the new screen's), so the status answering the LOAD is the loaded media, and this screen finishes.
     */
    fun play(args: PlayerArgs) {
        val first = playerArgs(intent) == null
        if (!first && live(args) != live(playerArgs(intent))) {
            DisposeHandle(this, 13).dispose()
            finish()
            return openPlayer(args)
        }
        if (first) intent.putExtra("EXTRA_PLAYER_DATA", args)
        // Other content: the senders' status is the loaded media until the content's own (loadMedia), not what played before.
        castMediaController?.let { if (it.mediaInfo?.contentId != args.contentId) it.mediaInfo = null }
        viewModel.onArgsChanged(args, first)
    }

    /**
     * What the screen reports: the player's error, that the gate's requirement is met (the sign-in prompt hides), a channel step or a
     * dialed digit, a pick from the related row, back on a guest's sign-in prompt (the live player's ViewModelAction kind 0 hides it).
     */
    fun handle(intent: Any) {
        when (intent) {
            is PlayerErrorCode -> viewModel.reportPlaybackError(intent, viewModel.currentContent()?.isLive == true)
            RequirementMet -> {
                viewModel.setLoading(false)
                viewModel.startPlayback()
            }
            app.flow4.SignInDismissed -> (viewModel as? app.player4.PlayerViewModel)?.let { app.player4.ViewModelAction(it, 0)() } ?: viewModel.setLoading(false)
            is app.player6.RelatedPick -> (viewModel as? app.player6.PlayerViewModel)?.playRelated(intent.item)
            is ChannelStep -> (viewModel as? app.player4.PlayerViewModel)?.run { if (intent.step > 0) changeChannelUp() else changeChannelDown() }
            is ChannelDigit -> (viewModel as? app.player4.PlayerViewModel)?.onNumberKeyPressed(intent.digit.toString())
            LikeToggle -> (viewModel as? app.player6.PlayerViewModel)?.let(::toggleLike) ?: (viewModel as? app.player4.PlayerViewModel)?.let(::toggleFavourite)
            SaveToggle -> (viewModel as? app.player6.PlayerViewModel)?.let(::toggleSave)
            FollowToggle -> (viewModel as? app.player6.PlayerViewModel)?.let(::toggleFollow)
            is PlaybackReport -> viewModel.report(intent)
            is AdReport -> viewModel.report(intent)
            app.flow4.ChannelListOpen -> channelListOpen.value = true
        }
    }

    /**
     * The favourite's press as the first commit's VOD screen binds it (app/player6 PlayerActionHandler kind 4):
     * a signed-in viewer's like flips at once and ToggleFavoriteAction sends it (set back if it fails); a guest's asks for the sign-in.
     */
    private fun toggleLike(viewModel: app.player6.PlayerViewModel) {
        val args = viewModel.currentArgs() ?: return
        val content = viewModel.currentContent() ?: return
        if (!viewModel.accessChecker.isUserRole()) return viewModel.setLoading(true)
        val liked = viewModel.isLiked.value == true
        viewModel.likedOverride.value = !liked
        viewModel.viewModelScope.launch { ToggleFavoriteAction(liked, args, viewModel, content).execute() }
    }

    /**
     * The channel favourite's press as the first commit's live screen binds it (ChannelScreenContent's onFavoriteChanged):
     * a signed-in viewer's favourite flips at once and updateFavoriteChannelState loves or unloves the channel; a guest's asks for the sign-in.
     */
    private fun toggleFavourite(viewModel: app.player4.PlayerViewModel) {
        val content = viewModel.currentContent() ?: return
        if (!viewModel.accessChecker.isUserRole()) return viewModel.setLoading(true)
        val favourite = !(favouriteChannels[content.id] ?: content.liked)
        favouriteChannels[content.id] = favourite
        viewModel.updateFavoriteChannelState(favourite)
    }

    /** Watch later's press as PlayerActionHandler kind 2 binds it: the save flips at once, ToggleWatchlistAction sends it. */
    private fun toggleSave(viewModel: app.player6.PlayerViewModel) {
        val args = viewModel.currentArgs() ?: return
        val content = viewModel.currentContent() ?: return
        if (!viewModel.accessChecker.isUserRole()) return viewModel.setLoading(true)
        val saved = viewModel.isSaved.value == true
        viewModel.savedOverride.value = !saved
        viewModel.viewModelScope.launch { ToggleWatchlistAction(saved, args, viewModel, content).execute() }
    }

    /** The studio's press as PlayerActionHandler kind 3 binds it: the follow flips at once, StudioFollowAction sends it. */
    private fun toggleFollow(viewModel: app.player6.PlayerViewModel) {
        val profile = viewModel.currentContent()?.studioProfile ?: return
        if (!viewModel.accessChecker.isUserRole()) return viewModel.setLoading(true)
        val followed = viewModel.followState.value == true
        viewModel.followOverride.value = !followed
        viewModel.viewModelScope.launch { StudioFollowAction(followed, viewModel, profile).execute() }
    }

    /** A channel or one of its programmes (the args the live one's changeChannel makes) plays on the live view model. */
    private fun live(args: PlayerArgs?) = args?.contentType in listOf(ContentType2.CHANNEL, ContentType2.PROGRAMME)

    private fun playerArgs(intent: Intent): PlayerArgs? =
        IntentCompat.getParcelableExtra(intent, "EXTRA_PLAYER_DATA", PlayerArgs::class.java)
}
