/*
 * Suspends for delayMillis, then reports false to the PlanHolder; if cancelled earlier, the
 * callback never runs.
 */
package app.player.view

import kotlinx.coroutines.delay

internal class DelayedFlagCallback(
    private val delayMillis: Long,
    private val callback: PlanHolder,
) {
    suspend fun run() {
        delay(delayMillis)
        callback.onResult(false)
    }
}
