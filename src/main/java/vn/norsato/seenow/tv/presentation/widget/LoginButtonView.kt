package vn.norsato.seenow.tv.presentation.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatButton

/**
 * The focusable button of the sign-in screens, also used for the keys of LoginInputView's keypad.
 */
class LoginButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs) {

    /** Called with this button when it gains focus. */
    var onFocused: ((LoginButtonView) -> Unit)? = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onFocused?.invoke(this) }
    }

    /**
     * D-pad left and right run [onLeft] and [onRight]; a key held down repeats them at most every
     * 300 ms.
     */
    fun setKeyDebouncedListener(onLeft: () -> Unit, onRight: () -> Unit) {
        var last = 0L
        setOnKeyListener { _, keyCode, event ->
            val action = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> onLeft
                KeyEvent.KEYCODE_DPAD_RIGHT -> onRight
                else -> return@setOnKeyListener false
            }
            if (event.action == KeyEvent.ACTION_DOWN) {
                val now = SystemClock.uptimeMillis()
                if (now - last >= 300L) {
                    last = now
                    action()
                }
            }
            true
        }
    }
}
