package actions

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import m8.A_2
import y.Q0_2

class ScrollForwardJob(val scrollState: Q0_2) : suspend (A_2) -> Unit {
    override suspend fun invoke(scope: A_2) {
        // Steps forward 50 from the current position, so 120 becomes 170. Nothing here caps the
        // result.
        val target = scrollState.g() + 50
        // Animated scroll to the target position, suspending until it finishes
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            Q0_2.f(scrollState, target, continuation)
        }
    }
}
