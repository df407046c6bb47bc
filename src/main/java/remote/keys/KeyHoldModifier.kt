/*
 * Builds a key modifier that reports held left or right keys repeatedly and dispatches other keys
 * on release. Three remembered states are shared: press time, key code and a pressed flag.
 * KeyRepeatHandler writes them from key events, and a LaunchedEffect running longPressJob reads
 * them while it repeats. The three setters below are the writers KeyRepeatHandler uses.
 */
package remote.keys

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.onKeyEvent

fun setPressTimestamp(pressTimeState: MutableLongState, value: Long) {
    pressTimeState.longValue = value
}

fun setPressedKeyCode(keyCodeState: MutableIntState, value: Int) {
    keyCodeState.intValue = value
}

fun setPressed(pressedState: MutableState<Boolean>, value: Boolean) {
    pressedState.value = value
}

fun Modifier.keyHoldModifier(
    initialDelayMillis: Long,
    longPressThresholdMillis: Long,
    onPrimaryHold: ((Boolean) -> Unit)?,
    onSecondaryHold: ((Boolean) -> Unit)?,
    onUpAction: (() -> Unit)?,
    onEnterAction: (() -> Unit)?,
    onDownAction: (() -> Unit)?,
    onBackAction: (() -> Unit)?
): Modifier = composed {
    val pressTimeState = remember { mutableLongStateOf(0L) }
    val keyCodeState = remember { mutableIntStateOf(0) }
    val pressedState = remember { mutableStateOf(false) }
    // The effect is keyed on press time and key code, so it restarts longPressJob on each new
    // press and again when a release sets both to 0. With a time of 0, the restarted job returns
    // at once.
    LaunchedEffect(pressTimeState.longValue, keyCodeState.intValue) {
        longPressJob(
            initialDelayMillis = initialDelayMillis,
            longPressThresholdMillis = longPressThresholdMillis,
            onPrimaryHold = onPrimaryHold,
            onSecondaryHold = onSecondaryHold,
            pressTimeState = pressTimeState,
            pressedState = pressedState,
            keyCodeState = keyCodeState
        )
    }
    // The handler is rebuilt only when a callback changes. The state objects are remembered once,
    // so a rebuilt handler still writes the same states the effect reads.
    val keyHandler = remember(onPrimaryHold, onSecondaryHold, onUpAction, onEnterAction, onDownAction, onBackAction) {
        KeyRepeatHandler(
            onLeftHold = onPrimaryHold,
            onRightHold = onSecondaryHold,
            onUp = onUpAction,
            onEnter = onEnterAction,
            onDown = onDownAction,
            onBack = onBackAction,
            pressTimeState = pressTimeState,
            keyCodeState = keyCodeState,
            pressedState = pressedState
        )
    }
    onKeyEvent(keyHandler)
}
