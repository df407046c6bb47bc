package app.player3

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import app.thumb.ScrubbingUseCase
import app.thumb.ThumbRegionLoader
import formatting.TimeFormatter
import progress.PausedWhile
import java.io.File
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds
import vn.norsato.seenow.tv.domain.model_v2.Thumbnails

/**
 * The player's controls over the video while shown: the title, the progress bar (the scrub position
 * while seeking) and the position and duration. While shown they keep [progressState] in step with the
 * player (but during a video's scrub); when hidden, a scrub in progress is dropped. A video's [thumbnails] show
 * the part of their sprite for the scrubbed position above the bar.
 */
@Composable
fun PlayerControls(progressState: PlayerProgressState, title: String, visible: Boolean, modifier: Modifier, thumbnails: Thumbnails? = null) {
    val seeking = progressState.isSeeking()
    // The cue file is read once per video; its sprites are cached per sprite folder.
    val cacheDir = LocalContext.current.cacheDir
    val scrubbing = remember(thumbnails) {
        thumbnails?.let { ScrubbingUseCase(it.vttUrl, it.spriteBaseUrl, File(cacheDir, "thumbs/" + it.spriteBaseUrl.hashCode().toUInt())) }
    }
    var preview by remember(scrubbing) { mutableStateOf<Bitmap?>(null) }
    val scrubbed = if (visible && seeking && !progressState.isLive) progressState.getPositionFromProgress().inWholeMilliseconds else null
    LaunchedEffect(scrubbing, scrubbed) {
        if (scrubbing != null && scrubbed != null) {
            scrubbing.loadThumbs()
            // Null when the position shows the thumb already shown (or has none): the last one stays.
            ThumbRegionLoader(scrubbing, scrubbed)?.let { preview = it }
        }
    }
    LaunchedEffect(visible) {
        if (visible) {
            // While visible, progress is refreshed from the player's current playback fraction.
            progressState.progress.floatValue = progressState.getPlaybackFraction()
        } else {
            progressState.setSeeking(false)
        }
    }
    // Updates skip a video's scrub from its first step on, so that they do not move the scrubbed position (the
    // progress fraction, which they would reset); a live scrub's position follows its offset through them.
    LaunchedEffect(visible) {
        if (visible) withContext(PausedWhile { progressState.isSeeking() && !progressState.isLive }) { ProgressUpdateCoroutine(progressState)(this) }
    }
    if (!visible) return
    Column(modifier = modifier.fillMaxWidth().background(Color(0x99000000)).padding(horizontal = 48.dp, vertical = 24.dp)) {
        Text(text = title, color = Color.White)
        Spacer(modifier = Modifier.height(12.dp))
        val shownPreview = preview
        if (scrubbed != null && shownPreview != null) {
            BoxWithConstraints(modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)) {
                Image(
                    bitmap = shownPreview.asImageBitmap(),
                    contentDescription = TimeFormatter.format(scrubbed.milliseconds),
                    modifier = Modifier.offset(x = (maxWidth - 160.dp) * progressState.getProgress()).size(160.dp, 90.dp),
                )
            }
        }
        LinearProgressIndicator(
            progress = { if (seeking) progressState.getProgress() else progressState.getPlaybackFraction() },
            modifier = Modifier.fillMaxWidth(),
        )
        Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            val position = if (seeking && !progressState.isLive) {
                TimeFormatter.format(progressState.getPositionFromProgress())
            } else {
                progressState.getFormattedPosition()
            }
            Text(text = position, color = Color.White)
            Spacer(modifier = Modifier.weight(1f))
            Text(text = if (progressState.isLive) progressState.getSeekOffsetLabel() else TimeFormatter.format(progressState.getDuration()), color = Color.White)
        }
    }
}

/**
 * The remote's keys on the playing screen: with the controls hidden, up/down change a channel
 * ([onChannelStep], live channels only) and any other key shows them; shown,
 * centre plays/pauses (through [togglePlayback] when given; or commits a scrub, replays the ended video), left/right scrub back/forward (a long press by a minute) and
 * down opens the tracks panel.
 * Back is left to the activity. Returns whether the key was used.
 */
fun handlePlayerKey(
    event: KeyEvent,
    progressState: PlayerProgressState,
    controlsVisible: Boolean,
    openTracks: () -> Unit = {},
    onChannelStep: ((Int) -> Unit)? = null,
    togglePlayback: (() -> Unit)? = null,
    showControls: () -> Unit,
): Boolean {
    if (event.type != KeyEventType.KeyDown || event.key == Key.Back) return false
    if (!controlsVisible && onChannelStep != null && handleChannelKey(event, onChannelStep)) return true
    val wasVisible = controlsVisible
    showControls()
    if (!wasVisible) return true
    val isLongPress = event.nativeKeyEvent.repeatCount > 0
    // A scrub of a video starts from where it plays (the updates keep the bar's fraction for live offsets).
    if (!progressState.isSeeking() && !progressState.isLive) {
        progressState.progress.floatValue = progressState.getPlaybackFraction()
    }
    when (event.key) {
        Key.DirectionCenter, Key.Enter -> if (togglePlayback == null || progressState.isSeeking() || !progressState.isSeekable && !progressState.isLive || progressState.isEnded.value) PlayPauseAction2(progressState, {}, {}, {}, {})() else togglePlayback()
        Key.DirectionLeft -> SeekAction(progressState, 1)(isLongPress)
        Key.DirectionRight -> SeekAction(progressState, 2)(isLongPress)
        Key.DirectionDown -> openTracks()
    }
    return true
}

/** Up (or channel up) steps to the next channel, down (or channel down) to the previous one. Returns whether the key was one of them. */
fun handleChannelKey(event: KeyEvent, onChannelStep: (Int) -> Unit): Boolean {
    val step = when (event.key) {
        Key.DirectionUp, Key.ChannelUp -> 1
        Key.DirectionDown, Key.ChannelDown -> -1
        else -> return false
    }
    if (event.type == KeyEventType.KeyDown) onChannelStep(step)
    return true
}

/** A number key (0-9): its digit goes to [onDigit] on the key down. Returns whether the key was one of them. */
fun handleDigitKey(event: KeyEvent, onDigit: (Int) -> Unit): Boolean {
    val digit = event.nativeKeyEvent.keyCode - android.view.KeyEvent.KEYCODE_0
    if (digit !in 0..9) return false
    if (event.type == KeyEventType.KeyDown) onDigit(digit)
    return true
}
