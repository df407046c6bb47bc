package app.flow4

import ads.PlaybackControl
import ads.DebouncedCollector
import ads.PlayerViewModel as PlaybackViewModel
import ads.adsController
import androidx.compose.ui.platform.LocalContext
import app.player4.BooleanConsumer
import app.player4.StateReader
import app.player4.TogglePlaybackAction
import drm.today.DrmTodayClient
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import app.fingerprint.FingerPrintOverlay
import fingerprint.FingerPrintLoadTask
import kotlinx.coroutines.launch
import ui.PlayerViewController
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import app.player3.PlayPauseAction
import app.player3.PlayerControls
import app.player3.PlayerProgressState
import app.player3.handlePlayerKey
import app.player3.handleDigitKey
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cast.toast.ChannelState
import app.cast.toast.PlaybackError
import app.cast.toast.PlaybackSuccess
import app.cast.toast.RequiredAction
import app.cast.toast.RequireLoginToPlayContent
import app.errors.RelatedContent
import app.player6.PlayerInfoCard
import app.player6.RelatedContentList
import app.player6.RelatedPick
import app.player6.handleRelatedRowKey
import app.cast.toast.PlaybackResult
import app.content.ContentType2
import app.constants.mapDrmError
import app.player.PlayerErrorCode
import app.player7.VideoPlayer
import app.playback.DrmErrorCode
import androidx.media3.common.PlaybackException
import com.draribex.plugin.adapters.base.rememberExoPlayer
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.playback.PlaybackLocals
import app.playback.SessionLocals
import app.player5.PlayerEffect
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import com.draribex.plugin.core.CastPlayPauseControl
import com.draribex.plugin.core.CastPlayerBinding
import app.player4.PlaybackStartReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import app.player.tracks.MediaTrackController
import app.player.tracks.TracksPanel
import app.player.tracks.TracksPanelState
import app.player.tracks.TrackOption
import app.player.tracks.TracksSection
import vn.norsato.seenow.tv.R
import app.player.tracks.handleTracksPanelKey
import app.player.tracks.tracksSections
import ads.PlayerActionFlags
import app.player4.PlaybackEndCheck
import app.player4.PlayerEventHandler
import app.channel2.ChannelBanner
import app.errors.ChannelTutorial
import app.snackbar.ToastQueue
import kotlinx.coroutines.Job
import playback.LastWatchPosition
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * The player screen for the view model's state: the content the gate let through plays full screen,
 * under the watermark its DRM option's fingerprint server asks for, after the ads its ad tag asks for, the remote's
 * keys show its controls (app.player3.PlayerControls: progress, play/pause, scrubbing) with the info card and the [related]
 * row (up on the controls goes into it), down on them opens the tracks panel;
 * what the gate asks for first (sign-in, a subscription) shows with the button to it, and so does a guest's action
 * ([signInPrompt]); a playback error shows its title and description. What the player reports goes back as intents:
 * a [PlayerErrorCode] when it fails (the view model maps it to the screen's error).
 */
@Composable
fun PlayerContent(
    playerUiState: ChannelState,
    snackbarHostState: SnackbarHostState,
    onIntentChange: (Any) -> Unit,
    channelNumber: String? = null,
    liked: Boolean? = null,
    saved: Boolean? = null,
    followed: Boolean? = null,
    banner: ChannelTutorial? = null,
    related: List<RelatedContent> = emptyList(),
    signInPrompt: Boolean = false,
) {
    // On a live channel the number keys dial a channel (reported as ChannelDigit), whatever holds the focus.
    val isLiveChannel = (playerUiState as? PlaybackResult)?.playingContent?.contentType == ContentType2.CHANNEL
    Box(modifier = Modifier.fillMaxSize().background(Color.Black).onPreviewKeyEvent { event -> isLiveChannel && handleDigitKey(event) { onIntentChange(ChannelDigit(it)) } }) {
        val content = (playerUiState as? PlaybackSuccess)?.playingContent
        // A live channel changes with up/down: reported as a ChannelStep.
        val onChannelStep: ((Int) -> Unit)? = if (isLiveChannel) {
            { step -> onIntentChange(ChannelStep(step)) }
        } else {
            null
        }
        val video = content?.video
        if (content != null && video != null) {
            val player = rememberExoPlayer()
            val scope = rememberCoroutineScope()
            // The ads: with an ad tag (the remote config's), the IMA ads loader asks it before the content plays;
            // what it reports goes back as AdReports, and play/pause waits while an ad can be skipped.
            val context = LocalContext.current
            val ads = remember(content.id) { adsController(context, onIntentChange) }
            // A channel's programme (its own stream, not live) gets its own.
            val progressState = remember(player, content.id, video.playUrl) {
                PlayerProgressState(player, 1000L, content.isLive, content.canStartOver, 300_000L, scope) {}
            }
            // The seeking state's watcher: playback pauses while a scrub runs and plays again as it ends (committed or dropped).
            LaunchedEffect(progressState) { snapshotFlow { progressState.isSeeking() }.onEach(PlayPauseAction(progressState, null) as suspend (Boolean) -> Unit).launchIn(this) }
            // The watermark: its settings come from the DRM option's fingerprint server, loaded again
            // as the settings ask; a blocked viewer gets a black screen.
            val viewController = remember(scope) { PlayerViewController(scope) }
            viewController.player = player
            DisposableEffect(viewController, content.drmOption) {
                val loader = viewController.callFactory
                loader.loadJob?.cancel()
                val fingerprint = content.drmOption?.fingerprintServerUrl
                if (fingerprint != null) {
                    loader.fingerprint = fingerprint
                    loader.contentId = content.drmOption?.contentId ?: content.id
                    loader.appName = content.drmOption?.ownerId.orEmpty()
                    loader.loadJob = loader.scope.launch { FingerPrintLoadTask(loader, null)(this) }
                }
                onDispose { loader.loadJob?.cancel() }
            }
            // The DRMtoday session of a protected playback: kept alive while the content plays, ended as it stops.
            val drmSession = remember { DrmTodayClient() }
            DisposableEffect(drmSession, content.drmOption) {
                val attribute = content.drmOption?.drmTodayAttribute
                if (attribute != null) {
                    drmSession.tokenJob?.cancel()
                    drmSession.pingJob?.cancel()
                    drmSession.attribute = attribute
                    drmSession.token = attribute.token
                    drmSession.start()
                }
                onDispose { drmSession.end() }
            }
            // The trackers of the screen: the watch position follows the player while the screen lives,
            // and a viewing session runs per content, paused and resumed with the playback.
            val playbackTracker = PlaybackLocals.playbackTrackerLocal.current
            val sessionTracker = SessionLocals.sessionTrackerLocal.current
            val lifecycleOwner = LocalLifecycleOwner.current
            DisposableEffect(player, playbackTracker, content.id) {
                val tracker = playbackTracker
                if (tracker != null) {
                    tracker.playerRef = WeakReference(player)
                    player.addListener(tracker.listener)
                    lifecycleOwner.lifecycle.addObserver(tracker)
                    tracker.updateItem(LastWatchPosition(content.id, content.contentType, player.currentPosition))
                }
                onDispose { tracker?.detach(lifecycleOwner.lifecycle) }
            }
            // Cast senders see what plays: the screen's activity holds the player's CastMediaController, whose
            // media information the receiver's status carries, and its media session, until the player goes.
            val activity = LocalActivity.current
            CastPlayerBinding(player)
            // Each content starts its viewing session and is handed to the Cast senders.
            LaunchedEffect(sessionTracker, content.id, block = PlaybackStartReporter(sessionTracker, content, activity, null) as suspend CoroutineScope.() -> Unit)
            // Its start, pauses and end, for the analytics.
            DisposableEffect(player, content.id) {
                val watch = PlaybackWatch(player, content, onIntentChange)
                player.addListener(watch)
                onDispose {
                    player.removeListener(watch)
                    watch.stop(ended = false)
                }
            }
            val milestones = remember(content.id) { mutableSetOf<Int>() }
            DisposableEffect(player, sessionTracker, content.id) {
                PlayerEffect(player, sessionTracker, Ref.ObjectRef<Job?>(), scope, content.duration, milestones, { onIntentChange(PlaybackMilestone(content, it)) }, Ref.ObjectRef<Job?>())
            }
            var controlsVisible by remember { mutableStateOf(false) }
            // A live channel's banner shows for five seconds as a channel or programme opens (keyed on its channel and title,
            // as the first commit's overlay effect is), and with the controls.
            var bannerShown by remember { mutableStateOf(false) }
            LaunchedEffect(banner?.channelId, banner?.title) {
                bannerShown = banner != null
                delay(5_000)
                bannerShown = false
            }
            var keyPresses by remember { mutableIntStateOf(0) }
            // The controls hide five seconds after the last key.
            LaunchedEffect(controlsVisible, keyPresses) {
                if (controlsVisible) {
                    delay(5_000)
                    controlsVisible = false
                }
            }
            // The tracks panel (quality, audio, subtitles, speed) over the video; back closes it.
            val trackController = remember(player) { MediaTrackController(player) }
            DisposableEffect(player, trackController) {
                val listener = object : Player.Listener {
                    override fun onTracksChanged(tracks: Tracks) = trackController.refreshState()

                    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) = trackController.refreshState()
                }
                player.addListener(listener)
                onDispose { player.removeListener(listener) }
            }
            var tracksOpen by remember { mutableStateOf(false) }
            val tracksPanel = remember { TracksPanelState() }
            BackHandler(enabled = tracksOpen) { tracksOpen = false }
            // The action row's flags (a channel's, as app/player4 sets them, or the VOD / event player's, as app/player6 does):
            // the sections the panel shows. A quality or audio track chosen shows its notice.
            val actions = PlayerActionFlags(if (isLiveChannel) 95 else 23, !isLiveChannel, trackController.isMultiAudioTracks, content.isLive)
            val notices = remember { ToastQueue() }
            val resources = context.resources
            val chooseQuality = remember(trackController) { PlayerEventHandler(scope, trackController, notices, resources, 2) }
            val chooseAudio = remember(trackController) { PlayerEventHandler(scope, trackController, notices, resources, 3) }
            // Live content without start-over goes back to its live edge when the play/pause key resumes it (PLAY).
            val endCheck = remember(progressState) { PlaybackEndCheck(content, progressState, 0) }
            // The play/pause key's state, shown while the player shows until 400 ms after the last press.
            val playback = remember { PlaybackViewModel() }
            LaunchedEffect(playback) { DebouncedCollector(playback)() }
            // The related row's item the keys are on (null: the keys are not on the row).
            val relatedRow = remember { mutableStateOf<Int?>(null) }
            BackHandler(enabled = relatedRow.value != null) { relatedRow.value = null }
            // The play/pause key's toggle, which a Cast sender's play and pause run too.
            val togglePlayback = {
                TogglePlaybackAction(ads, player, playback, 0)()
                if (!ads.isSkippable() && playback.playerState.value == PlaybackControl.PLAY) endCheck()
            }
            CastPlayPauseControl(togglePlayback)
            val focusRequester = remember { FocusRequester() }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .focusRequester(focusRequester)
                    .onKeyEvent { event ->
                        if (tracksOpen) {
                            handleTracksPanelKey(event, tracksPanel)
                        } else if (isLiveChannel && !controlsVisible && event.type == KeyEventType.KeyDown && event.key == Key.DirectionLeft) {
                            // On a live channel, left with the controls hidden opens the channel list (at the screen's left).
                            onIntentChange(ChannelListOpen)
                            true
                        } else if (controlsVisible && related.isNotEmpty() && handleRelatedRowKey(event, relatedRow, related, content.id) { onIntentChange(RelatedPick(it)) }) {
                            keyPresses++
                            true
                        } else {
                            handlePlayerKey(event, progressState, controlsVisible, onChannelStep = onChannelStep, togglePlayback = togglePlayback, openTracks = {
                                // The panel shown: the controller reads the tracks again.
                                BooleanConsumer(trackController, 0)(true)
                                tracksPanel.section = 0
                                tracksPanel.row = 0
                                controlsVisible = false
                                tracksOpen = true
                            }) {
                                controlsVisible = true
                                keyPresses++
                            }
                        }
                    }
                    .focusable(),
            ) {
                VideoPlayer(
                    modifier = Modifier.fillMaxSize(),
                    player = player,
                    videoUrl = video.playUrl,
                    contentId = content.id,
                    adTagUrl = content.adTagUrl,
                    drmOption = content.drmOption,
                    useP2p = content.isP2pEnabled,
                    cdnUrls = content.cdnUrls,
                    onError = { onIntentChange(it.toPlayerErrorCode()) },
                    onEnd = {},
                    adsLoader = if (content.adTagUrl != null) StateReader(ads, 1) else ({ null }),
                )
                FingerPrintOverlay(viewController)
                if (controlsVisible && !isLiveChannel && banner == null) PlayerInfoCard(content, Modifier.align(Alignment.TopStart))
                Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                    if (controlsVisible && related.isNotEmpty()) RelatedContentList(related, relatedRow, content)
                    PlayerControls(progressState, content.title, controlsVisible, Modifier, video.thumbnails)
                }
                if (banner != null && (bannerShown || controlsVisible)) ChannelBanner(banner, channelNumber.isNullOrEmpty(), Modifier.align(Alignment.TopStart))
                if (playback.controlsVisible.value == true) {
                    Text(text = if (playback.playerState.value == PlaybackControl.PLAY) "▶" else "❚❚", color = Color.White, fontSize = 48.sp, modifier = Modifier.align(Alignment.Center))
                }
                if (tracksOpen) {
                    // The VOD / event player's favourite, watch later and studio follow (the first commit's action row), toggled by centre.
                    val favourite = liked?.takeIf { actions.favorite }?.let { TracksSection(stringResource(R.string.live_player_favourite), listOf(TrackOption(stringResource(R.string.live_player_like), it) { onIntentChange(LikeToggle) })) }
                    val watchLater = saved?.takeIf { actions.watchLater }?.let { TracksSection(stringResource(R.string.player_watch_later), listOf(TrackOption(stringResource(R.string.player_save), it) { onIntentChange(SaveToggle) })) }
                    val studio = content.studioProfile?.takeIf { actions.studioProfile && followed != null }?.let {
                        TracksSection(stringResource(R.string.player_studio), listOf(TrackOption(stringResource(R.string.player_follow, it.title), followed == true) { onIntentChange(FollowToggle) }))
                    }
                    // Go live (the action row's, on live content): back to the live edge.
                    val goLive = TracksSection(stringResource(R.string.player_go_live), listOf(TrackOption(stringResource(R.string.player_go_live_action), false) { progressState.seekToLiveEdge() })).takeIf { actions.goToLive }
                    TracksPanel(tracksPanel, tracksSections(player, trackController, actions, chooseQuality, chooseAudio) + listOfNotNull(favourite, watchLater, studio, goLive), Modifier.align(Alignment.CenterEnd))
                }
                notices.currentToast.value?.let { notice ->
                    Text(
                        text = notice.visuals.message,
                        color = Color.White,
                        modifier = Modifier.align(Alignment.TopCenter).padding(top = 48.dp)
                            .background(Color.Black.copy(alpha = 0.68f)).padding(horizontal = 16.dp, vertical = 8.dp),
                    )
                    LaunchedEffect(notice) {
                        delay(notice.visuals.duration)
                        notice.dismiss()
                    }
                }
            }
            // A guest's favourite, watch later or follow asks for the sign-in first (the first commit's required-login
            // prompt); back hides it, and the keys come back to the player.
            if (signInPrompt) {
                BackHandler { onIntentChange(SignInDismissed) }
                RequiredActionContent(RequireLoginToPlayContent(stringResource(R.string.player_required_login_to_act)), onIntentChange, null, Modifier.align(Alignment.Center).background(Color(0xCC000000)))
            }
            LaunchedEffect(focusRequester, signInPrompt) { if (!signInPrompt) focusRequester.requestFocus() }
        }
        if (playerUiState is RequiredAction) {
            RequiredActionContent(playerUiState.action, onIntentChange, onChannelStep, Modifier.align(Alignment.Center))
        }
        if (playerUiState is PlaybackError) {
            val error = playerUiState.error
            Column(modifier = Modifier.align(Alignment.Center).padding(48.dp)) {
                error.titleRes?.let { Text(text = stringResource(it), color = Color.White) }
                error.descriptionRes?.let { Text(text = stringResource(it), color = Color.LightGray) }
            }
        }
        // The number dialed so far, until its channel opens.
        if (!channelNumber.isNullOrEmpty()) {
            Text(
                text = channelNumber,
                color = Color.White,
                fontSize = 32.sp,
                modifier = Modifier.align(Alignment.TopEnd).padding(top = 48.dp, end = 62.dp)
                    .background(Color.Black.copy(alpha = 0.68f)).padding(horizontal = 12.dp, vertical = 6.dp),
            )
        }
        SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }
}

/** The DRM group of media3's error codes (licence refused, scheme unsupported...) or any other error. */
fun PlaybackException.toPlayerErrorCode(): PlayerErrorCode =
    if (errorCode / 1000 != 6) {
        PlayerErrorCode.UNKNOWN
    } else {
        when (mapDrmError(this).code) {
            DrmErrorCode.FORBIDDEN, DrmErrorCode.DRM_LICENSE_ACQUISITION_FAILED -> PlayerErrorCode.DRM_PROVIDER_LICENSE_ERROR
            DrmErrorCode.DRM_SCHEME_UNSUPPORTED -> PlayerErrorCode.DRM_NOT_SUPPORTED_DEVICE_ERROR
            else -> PlayerErrorCode.DRM_PROVIDER_ERROR
        }
    }

/** Up (+1) or down (-1) a channel, from the remote on a live channel. */
data class ChannelStep(val step: Int)

/** A number key (0-9) on a live channel. */
data class ChannelDigit(val digit: Int)

/** Left on a live channel whose controls are hidden: the channel list opens. */
object ChannelListOpen

/** Centre on the tracks panel's favourite: like (or unlike) what plays. */
object LikeToggle

/** Centre on the tracks panel's watch later: save (or unsave) what plays. */
object SaveToggle

/** Centre on the tracks panel's studio: follow (or unfollow) the studio of what plays. */
object FollowToggle
