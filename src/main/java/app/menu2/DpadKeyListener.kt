/*
 * Maps the D-pad arrow keys, center/enter and back to optional callbacks. Each matched key event
 * goes, with its callback and one shared mutable long holder, to onKeyDebounced.
 */
package app.menu2

import android.view.KeyEvent
import android.view.View
import app.io.onKeyDebounced
import kotlin.jvm.internal.Ref.LongRef as y_2

/**
 * Listener D-pad cho drawer: mỗi phím (lên/xuống/trái/phải, ENTER/CENTER, BACK) gọi callback
 * tương ứng nếu có. Trả về false khi phím không có callback.
 */
class DpadKeyListener(
    private val onUp: (() -> Any)?,
    private val onDown: (() -> Any)?,
    private val onEnter: (() -> Any)?,
    private val onRight: (() -> Any)?,
    private val onLeft: (() -> Any)?,
    private val onBack: (() -> Any)?,
    private val dispatcher: y_2,
) : View.OnKeyListener {
    /**
     * The result only says whether a callback exists for the key, so a key with a callback counts
     * as consumed on every event, whatever onKeyDebounced does with it.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> onUp
                ?.also { onKeyDebounced(event, dispatcher, it::invoke) } != null
            KeyEvent.KEYCODE_DPAD_DOWN -> onDown
                ?.also { onKeyDebounced(event, dispatcher, it::invoke) } != null
            KeyEvent.KEYCODE_DPAD_RIGHT -> onRight
                ?.also { onKeyDebounced(event, dispatcher, it::invoke) } != null
            KeyEvent.KEYCODE_DPAD_LEFT -> onLeft
                ?.also { onKeyDebounced(event, dispatcher, it::invoke) } != null
            // Center and enter share the onEnter callback.
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> onEnter
                ?.also { onKeyDebounced(event, dispatcher, it::invoke) } != null
            // Back is consumed only when onBack is set; returning false leaves the key to normal
            // handling.
            KeyEvent.KEYCODE_BACK -> onBack
                ?.also { onKeyDebounced(event, dispatcher, it::invoke) } != null
            else -> false
        }
    }
}
