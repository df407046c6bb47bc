package app.snackbar

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** The toast shown: its visuals, and the caller of [ToastQueue] waiting until it is dismissed. */
class ToastData(val visuals: ToastVisuals, private val continuation: CancellableContinuation<Unit>) {
    fun dismiss() {
        if (continuation.isActive) continuation.resume(Unit)
    }
}
