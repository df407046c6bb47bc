/*
 * Runs the call's optional pre-build hook, then hands the thread body to handle.
 */
package R

import app.handler.Threshold
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.resetAfterDelay(iceCandidate: Call, delayTime: Long, goalCount: Threshold, thrb: ThreadBody) {
    iceCandidate.preBuild?.invoke()
    goalCount.handle(thrb)
}
