/*
 * Waits for the Badge's delayMillis, then sets the shared Compose Boolean state to false; if the
 * coroutine is cancelled first, the flag stays unchanged.
 */
package app.player.view

import androidx.compose.runtime.MutableState
import app.memo.Badge
import kotlinx.coroutines.delay

internal class DelayedFlagReset(
    private val config: Badge,
    private val bufferingFlag: MutableState<Boolean>,
) {
    suspend fun run() {
        delay(config.delayMillis)
        bufferingFlag.value = false
    }
}
