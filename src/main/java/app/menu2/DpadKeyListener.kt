package app.menu2

import action.Action0
import android.view.KeyEvent
import android.view.View
import input.handleKeyAction
import kotlin.jvm.internal.y_2

/**
 * Listener D-pad cho drawer: mỗi phím (lên/xuống/trái/phải, ENTER/CENTER, BACK) gọi callback
 * tương ứng nếu có. Trả về false khi phím không có callback.
 */
class DpadKeyListener(
    private val onUp: Action0?,
    private val onDown: Action0?,
    private val onEnter: Action0?,
    private val onRight: Action0?,
    private val onLeft: Action0?,
    private val onBack: Action0?,
    private val dispatcher: y_2,
) : View.OnKeyListener {
    /**
     * Returns true for every event of a mapped key that has a callback, so the view skips default
     * handling for it. Unmapped keys, or keys without a callback, return false.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> onUp
                ?.also { event.handleKeyAction(dispatcher, it::invoke) } != null
            KeyEvent.KEYCODE_DPAD_DOWN -> onDown
                ?.also { event.handleKeyAction(dispatcher, it::invoke) } != null
            KeyEvent.KEYCODE_DPAD_RIGHT -> onRight
                ?.also { event.handleKeyAction(dispatcher, it::invoke) } != null
            KeyEvent.KEYCODE_DPAD_LEFT -> onLeft
                ?.also { event.handleKeyAction(dispatcher, it::invoke) } != null
            // CENTER and ENTER share onEnter, so both confirm keys behave the same.
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> onEnter
                ?.also { event.handleKeyAction(dispatcher, it::invoke) } != null
            KeyEvent.KEYCODE_BACK -> onBack
                ?.also { event.handleKeyAction(dispatcher, it::invoke) } != null
            else -> false
        }
    }
}
