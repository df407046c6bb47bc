package app.player3

import androidx.compose.foundation.background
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import formatting.TimeFormatter

/**
 * The player's controls over the video while shown: the title, the progress bar (the scrub position
 * while seeking) and the position and duration. While shown they keep [progressState] in step with the
 * player (but during a scrub); when hidden, a scrub in progress is dropped.
 */
@Composable
fun PlayerControls(progressState: PlayerProgressState, title: String, visible: Boolean, modifier: Modifier) {
    val seeking = progressState.isSeeking()
    LaunchedEffect(visible) {
        if (visible) {
            // While visible, progress is refreshed from the player's current playback fraction.
            progressState.progress.floatValue = progressState.getPlaybackFraction()
        } else {
            progressState.setSeeking(false)
        }
    }
    // Updates pause during a scrub, so that they do not move the scrubbed position.
    LaunchedEffect(visible, seeking) {
        if (visible && !seeking) ProgressUpdateCoroutine(progressState)(this)
    }
    if (!visible) return
    Column(modifier = modifier.fillMaxWidth().background(Color(0x99000000)).padding(horizontal = 48.dp, vertical = 24.dp)) {
        Text(text = title, color = Color.White)
        Spacer(modifier = Modifier.height(12.dp))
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
        Key.DirectionCenter, Key.Enter -> if (togglePlayback == null || progressState.isSeeking() || !progressState.isSeekable || progressState.isEnded.value) PlayPauseAction2(progressState, {}, {}, {}, {})() else togglePlayback()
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
