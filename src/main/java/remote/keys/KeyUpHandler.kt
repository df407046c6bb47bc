/*
 * Dispatches key release events to six optional callbacks. It checks Back first, then the enter
 * keys, then the four directions, where each DPAD key shares a callback with its system navigation
 * code (280 to 283). Any listed key is consumed even when its callback is null, while down events
 * and unlisted keys return false.
 */
package remote.keys

import android.view.KeyEvent
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

class KeyUpHandler(
    private val onLeft: (() -> Unit)?,
    private val onRight: (() -> Unit)?,
    private val onUp: (() -> Unit)?,
    private val onDown: (() -> Unit)?,
    private val onEnter: (() -> Unit)?,
    private val onBack: (() -> Unit)?
) : (ComposeKeyEvent) -> Boolean {

    override fun invoke(keyEvent: ComposeKeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        // Down events are never consumed here, so they stay available to other handlers.
        if (nativeEvent.getAction() != 1) {
            return false
        }
        val keyCode = nativeEvent.keyCode
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack?.invoke()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            onEnter?.invoke()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == 280) {
            onUp?.invoke()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == 281) {
            onDown?.invoke()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == 282) {
            onLeft?.invoke()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == 283) {
            onRight?.invoke()
            return true
        }
        return false
    }
}
