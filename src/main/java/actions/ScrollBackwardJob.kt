package actions

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import m8.A_2
import y.Q0_2

class ScrollBackwardJob(val scrollState: Q0_2) : suspend (A_2) -> Unit {
    override suspend fun invoke(scope: A_2) {
        // Steps back 50 from the current position, so 120 becomes 70. Nothing here stops the
        // result from going below zero.
        val target = scrollState.g() - 50
        // Animated scroll to the target position, suspending until it finishes
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            Q0_2.f(scrollState, target, continuation)
        }
    }
}
