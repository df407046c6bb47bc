package app.io

import android.view.KeyEvent
import android.view.View
import kotlin.jvm.internal.Ref

fun onKeyDebounced(
    event        : KeyEvent,
    state        : Ref.LongRef,
    action       : () -> Unit
) {
    // Only key-down events count. A new LongRef starts at 0, so the first press always runs.
    if (event.action != KeyEvent.ACTION_DOWN) return
    val currentTime = System.currentTimeMillis()

    // Nếu chưa bấm lần nào hoặc đã cách bấm trước đó trên 150ms -> Thực thi
    if (currentTime - state.element > 150L) {
        // The timestamp moves only when the action runs. A held key repeating every 50 ms
        // therefore fires on every fourth repeat: at 0 and 200, not at 150, because the gap must
        // exceed 150.
        state.element = currentTime
        action()
    }
}

/**
 * The key handlers of a row of items, in the order its callers give them: left, right, up, down,
 * enter, back.
 */
fun View.setKeyDebouncedListener(
    f1Action        : (() -> Unit)? = null,
    f2Action        : (() -> Unit)? = null,
    goToLeft        : (() -> Unit)?,
    goToRight       : (() -> Unit)?,
    enterClick      : (() -> Unit)? = null,
    backAction      : (() -> Unit)? = null,
) {
    // All keys share this one timestamp, so any mapped key pressed within 150 ms of the last
    // accepted press is dropped, for example left followed quickly by right.
    val state = Ref.LongRef()
    setOnKeyListener { _, keyCode, event ->
        val action = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> goToLeft
            KeyEvent.KEYCODE_DPAD_DOWN -> goToRight
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> enterClick
            KeyEvent.KEYCODE_DPAD_LEFT -> f1Action
            KeyEvent.KEYCODE_DPAD_RIGHT -> f2Action
            KeyEvent.KEYCODE_BACK -> backAction
            else -> null
        } ?: return@setOnKeyListener false
        onKeyDebounced(event, state, action)
        // True is returned for key up as well, and also when the debounce drops the press, so
        // mapped keys never reach other handlers.
        true
    }
}
