package actions

import androidx.compose.foundation.ScrollState as Q0_2
import kotlinx.coroutines.CoroutineScope as A_2

class ScrollBackwardJob(val scrollState: Q0_2) : suspend (A_2) -> Unit {
    override suspend fun invoke(scope: A_2) {
        // Steps back 50 from the current position, so 120 becomes 70. Nothing here stops the
        // result from going below zero.
        val target = scrollState.value - 50
        // Animated scroll to the target position, suspending until it finishes
        scrollState.animateScrollTo(target)
    }
}
