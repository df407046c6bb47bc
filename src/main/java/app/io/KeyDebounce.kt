package app.io

import android.view.KeyEvent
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
