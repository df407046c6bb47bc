package actions

import androidx.compose.foundation.ScrollState as Q0_2
import kotlinx.coroutines.CoroutineScope as A_2

class ScrollForwardJob(val scrollState: Q0_2) : suspend (A_2) -> Unit {
    override suspend fun invoke(scope: A_2) {
        // Steps forward 50 from the current position, so 120 becomes 170. Nothing here caps the
        // result.
        val target = scrollState.value + 50
        // Animated scroll to the target position, suspending until it finishes
        scrollState.animateScrollTo(target)
    }
}
