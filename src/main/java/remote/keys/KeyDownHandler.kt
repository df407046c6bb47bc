/*
 * Maps Compose key events to four optional callbacks by native key code. DPAD and
 * system-navigation left go to onLeft, the matching right keys to onRight, the three enter keys to
 * onEnter, and Back to onBack. A callback runs only on the down action (0), yet the event is
 * reported as consumed for every action of that key, so its up event is consumed too. When the
 * callback for a key is null the event is left unconsumed, and unlisted keys always return false.
 */
package remote.keys

import android.view.KeyEvent
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

class KeyDownHandler(
    private val onLeft: (() -> Unit)?,
    private val onRight: (() -> Unit)?,
    private val onEnter: (() -> Unit)?,
    private val onBack: (() -> Unit)?
) : (ComposeKeyEvent) -> Boolean {

    override fun invoke(keyEvent: ComposeKeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        val keyCode = nativeEvent.keyCode
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            val handler = onLeft
            if (handler == null) {
                return false
            }
            // Any other action, such as up (1), returns true without calling the handler.
            if (nativeEvent.getAction() == 0) {
                handler.invoke()
            }
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            val handler = onRight
            if (handler == null) {
                return false
            }
            if (nativeEvent.getAction() == 0) {
                handler.invoke()
            }
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            val handler = onEnter
            if (handler == null) {
                return false
            }
            if (nativeEvent.getAction() == 0) {
                handler.invoke()
            }
            return true
        }
        // System navigation keys reuse the same handlers as the DPAD directions.
        if (keyCode == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_LEFT) {
            val handler = onLeft
            if (handler == null) {
                return false
            }
            if (nativeEvent.getAction() == 0) {
                handler.invoke()
            }
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_RIGHT) {
            val handler = onRight
            if (handler == null) {
                return false
            }
            if (nativeEvent.getAction() == 0) {
                handler.invoke()
            }
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val handler = onBack
            if (handler == null) {
                return false
            }
            if (nativeEvent.getAction() == 0) {
                handler.invoke()
            }
            return true
        }
        return false
    }
}
