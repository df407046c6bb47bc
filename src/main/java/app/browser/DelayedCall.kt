package app.browser

import focus.FocusRestorer
import kotlinx.coroutines.delay

/**
 * Waits 150 ms, then restores focus; cancelling the coroutine during the delay skips the restore.
 */
suspend fun runDelayedCall(restorer: FocusRestorer) {
    delay(150)
    restorer.restore()
}
