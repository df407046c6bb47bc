/*
 * While a key is held, calls the left or right hold callback every initialDelayMillis. It passes
 * true once more than longPressThresholdMillis has passed since the recorded press.
 */
package remote.keys

import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

suspend fun longPressJob(
    initialDelayMillis: Long,
    longPressThresholdMillis: Long,
    onPrimaryHold: ((Boolean) -> Unit)?,
    onSecondaryHold: ((Boolean) -> Unit)?,
    pressTimeState: MutableLongState,
    pressedState: MutableState<Boolean>,
    keyCodeState: MutableIntState
) {
    val pressTime = pressTimeState.longValue
    // A press time of zero or less means no hold is recorded, so the job ends at once. Otherwise
    // the loop runs until its coroutine is cancelled.
    if (pressTime <= 0L) {
        return
    }
    val delayMillis = initialDelayMillis
    while (true) {
        delay(delayMillis)
        val isLongPress = System.currentTimeMillis() - pressTimeState.longValue > longPressThresholdMillis
        if (pressedState.value) {
            val keyCode = keyCodeState.intValue
            when (keyCode) {
                21, 282 -> onPrimaryHold?.invoke(isLongPress)
                22, 283 -> onSecondaryHold?.invoke(isLongPress)
            }
        }
    }
}
