/*
 * Turns key events into hold and release actions backed by shared press state. On a down event for
 * the Android left or right codes (21, 22, 282, 283), it records the press once and fires the
 * matching hold callback with false. Further down events while held are consumed without changes.
 * On an up event it clears the press state for direction and back keys and fires onUp, onDown or
 * onBack, while the enter keys fire onEnter without touching state. Resetting the press time to 0
 * is what lets the next down event start a new hold.
 */
package remote.keys

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent

class KeyRepeatHandler(
    private val onLeftHold: ((Boolean) -> Unit)?,
    private val onRightHold: ((Boolean) -> Unit)?,
    private val onUp: (() -> Unit)?,
    private val onEnter: (() -> Unit)?,
    private val onDown: (() -> Unit)?,
    private val onBack: (() -> Unit)?,
    private val pressTimeState: MutableLongState,
    private val keyCodeState: MutableIntState,
    private val pressedState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        val action = nativeEvent.getAction()
        if (action == 0) {
            val keyCode = nativeEvent.keyCode
            // Down events for up, down, enter or back are not consumed here and fall through to
            // false, so those keys act only through the up branch.
            if (keyCode == 21 || keyCode == 22 || keyCode == 282 || keyCode == 283) {
                // Only the first down event of a press starts the hold
                if (pressTimeState.longValue == 0L) {
                    // A nonzero time also arms the guard above, so key-repeat down events during a
                    // hold are consumed without restarting it.
                    setPressTimestamp(pressTimeState, System.currentTimeMillis())
                    setPressedKeyCode(keyCodeState, nativeEvent.keyCode)
                    setPressed(pressedState, true)
                    when (nativeEvent.keyCode) {
                        21 -> {
                            // The first hold call passes false. Later calls from longPressJob pass
                            // true once the threshold has been exceeded.
                            onLeftHold?.invoke(false)
                        }
                        22 -> {
                            onRightHold?.invoke(false)
                        }
                        282 -> {
                            onLeftHold?.invoke(false)
                        }
                        283 -> {
                            onRightHold?.invoke(false)
                        }
                    }
                }
                return true
            }
        } else if (action == 1) {
            when (nativeEvent.keyCode) {
                21 -> {
                    setPressTimestamp(pressTimeState, 0)
                    setPressedKeyCode(keyCodeState, 0)
                    setPressed(pressedState, false)
                }
                22 -> {
                    setPressTimestamp(pressTimeState, 0)
                    setPressedKeyCode(keyCodeState, 0)
                    setPressed(pressedState, false)
                }
                282 -> {
                    setPressTimestamp(pressTimeState, 0)
                    setPressedKeyCode(keyCodeState, 0)
                    setPressed(pressedState, false)
                }
                283 -> {
                    setPressTimestamp(pressTimeState, 0)
                    setPressedKeyCode(keyCodeState, 0)
                    setPressed(pressedState, false)
                }
                19, 280 -> {
                    setPressTimestamp(pressTimeState, 0)
                    setPressedKeyCode(keyCodeState, 0)
                    setPressed(pressedState, false)
                    onUp?.invoke()
                }
                20, 281 -> {
                    setPressTimestamp(pressTimeState, 0)
                    setPressedKeyCode(keyCodeState, 0)
                    setPressed(pressedState, false)
                    onDown?.invoke()
                }
                // An enter release leaves the press state untouched, so it does not end a left or
                // right hold that is still repeating.
                23, 66, 160 -> {
                    onEnter?.invoke()
                }
                4 -> {
                    setPressTimestamp(pressTimeState, 0)
                    setPressedKeyCode(keyCodeState, 0)
                    setPressed(pressedState, false)
                    onBack?.invoke()
                }
                else -> return false
            }
            return true
        }
        return false
    }
}
