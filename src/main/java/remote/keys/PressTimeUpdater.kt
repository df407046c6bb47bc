/*
 * Overwrites the press time with the current clock every 100 ms until its coroutine is cancelled.
 */
package remote.keys

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

suspend fun pressTimeUpdater(pressTimeState: MutableLongState) {
    while (true) {
        pressTimeState.longValue = System.currentTimeMillis()
        delay(100L)
    }
}
