package app.ui.lambda

import androidx.compose.ui.focus.FocusRequester

/**
 * Suspends 50 ms, then requests focus; cancellation during the delay skips the request.
 */
suspend fun flushAfterDelay(target: FocusRequester) {
    kotlinx.coroutines.delay(50)
    // a failing focus request is ignored
    runCatching { target.requestFocus() }
}
