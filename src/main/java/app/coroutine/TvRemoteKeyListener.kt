/*
 * Routes remote key events from a View to optional per-key callbacks; every handled key goes
 * through onKeyDebounced with the same LongRef in scope. Unlisted keys and keys without a callback
 * return false, leaving the event to other handlers.
 */
package app.coroutine

import android.view.KeyEvent
import android.view.View
import app.io.onKeyDebounced
import kotlin.jvm.internal.Ref.LongRef as y_2

class TvRemoteKeyListener(
    val onUp: (() -> Unit)? = null,
    val onDown: (() -> Unit)? = null,
    val onCenter: (() -> Unit)? = null,
    val onRight: (() -> Unit)? = null,
    val onLeft: (() -> Unit)? = null,
    val onBack: (() -> Unit)? = null,
    val onDigit: ((Int) -> Unit)? = null,
    private val scope: y_2
) : View.OnKeyListener {

    /**
     * Passes D-pad, enter, back and digit keys to their handlers; returns false when no handler is set.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // true is returned, consuming the event, for both down and up actions, since no action
            // check happens here; when the handler runs is left to onKeyDebounced.
            KeyEvent.KEYCODE_DPAD_UP -> onUp?.let {
                onKeyDebounced(event, scope, it)
                true
            } ?: false
            KeyEvent.KEYCODE_DPAD_DOWN -> onDown?.let {
                onKeyDebounced(event, scope, it)
                true
            } ?: false
            KeyEvent.KEYCODE_DPAD_LEFT -> onLeft?.let {
                onKeyDebounced(event, scope, it)
                true
            } ?: false
            KeyEvent.KEYCODE_DPAD_RIGHT -> onRight?.let {
                onKeyDebounced(event, scope, it)
                true
            } ?: false
            // Enter and D-pad centre both go to onCenter.
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> onCenter?.let {
                onKeyDebounced(event, scope, it)
                true
            } ?: false
            KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
            KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9 -> {
                onDigit?.let {
                    // onDigit is wrapped with the pressed key code in DigitKeyAction instead of
                    // being passed directly.
                    onKeyDebounced(event, scope, DigitKeyAction(keyCode, it))
                    true
                } ?: false
            }
            // run binds the handler as this; the result matches the let branches.
            KeyEvent.KEYCODE_BACK -> onBack?.run {
                onKeyDebounced(event, scope, this)
                true
            } ?: false
            else -> false
        }
    }
}
