/*
 * Serializes toasts so only one is visible at a time. Each show call builds a ToastVisuals, waits
 * for the mutex and publishes a ToastData carrying a continuation through the observable
 * currentToast. It then suspends until that continuation is resumed or the caller is cancelled,
 * and logs the message afterwards.
 */
package app.snackbar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.logging.AppLog
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class ToastQueue {
    private val mutex = Mutex()
    val currentToast: MutableState<ToastData?> = mutableStateOf(null)

    suspend fun showSuccess(
        message: String,
        duration: Duration = 3.seconds
    ) {
        present(ToastVisuals(message, duration, ToastType.SUCCESS))
        AppLog.i(message)
    }

    suspend fun showFailure(
        message: String,
        duration: Duration = 3.seconds
    ) {
        present(ToastVisuals(message, duration, ToastType.FAILED))
        AppLog.i(message)
    }

    /**
     * Holding the lock across the suspension makes later callers queue. The finally block resets
     * currentToast on resume and on cancellation alike.
     */
    private suspend fun present(toast: ToastVisuals) = mutex.withLock {
        try {
            suspendCancellableCoroutine { continuation ->
                currentToast.value = ToastData(toast, continuation)
            }
        } finally {
            currentToast.value = null
        }
    }
}
