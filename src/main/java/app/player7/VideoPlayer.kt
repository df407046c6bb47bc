package app.player7

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import app.player.ExoPlayerStateHolder
import androidx.compose.ui.platform.LocalContext
import android.widget.FrameLayout
import androidx.compose.runtime.remember
import androidx.media3.common.AdViewProvider
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.compose.PlayerSurface
import io.obvibex.player.drm.DrmOption
import io.obvibex.player.model.CDNUrl
import kotlinx.collections.immutable.toImmutableList

/**
 * The video of the player screen: [player] plays [videoUrl] through the media source PlayerBuilder
 * builds (P2P over [cdnUrls] or the CDN, with [drmOption]'s licence when it has one, the ad tag when one is given,
 * its ads asked by the loader that [adsLoader] gives),
 * drawn by media3's PlayerSurface in the video's aspect (app.player.ExoPlayerStateHolder); the player's state changes reach [onError] and [onEnd].
 */
@Composable
fun VideoPlayer(
    modifier: Modifier,
    player: ExoPlayer,
    videoUrl: String,
    contentId: String,
    adTagUrl: String?,
    drmOption: DrmOption?,
    useP2p: Boolean,
    cdnUrls: List<CDNUrl>,
    onError: (PlaybackException) -> Unit,
    onEnd: () -> Unit,
    adsLoader: () -> Any? = { null },
) {
    val context = LocalContext.current
    // Where an ads loader would draw its ad's controls.
    val adViewGroup = remember { FrameLayout(context) }
    val currentOnError = rememberUpdatedState(onError)
    val currentOnEnd = rememberUpdatedState(onEnd)
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_ENDED -> currentOnEnd.value()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                currentOnError.value(error)
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    LaunchedEffect(player, videoUrl, drmOption) {
        val source = PlayerBuilder(
            videoUrl, adTagUrl != null, adTagUrl ?: "", { AdViewProvider { adViewGroup } }, adsLoader, context, drmOption, useP2p, player,
            contentId, cdnUrls.toImmutableList(),
        ).invoke() as MediaSource
        player.setMediaSource(source)
        player.prepare()
        player.play()
    }
    // The video in its own aspect (its size with the pixel aspect applied), centred; stretched until the size is known.
    val videoState = remember(player) { ExoPlayerStateHolder(player) }
    LaunchedEffect(videoState) { videoState.observePlayerState() }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        val size = videoState.speedState.value
        PlayerSurface(player = player, modifier = if (size != null) Modifier.aspectRatio(size.width / size.height) else Modifier.fillMaxSize())
    }
}
