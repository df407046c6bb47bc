/*
 * Collects a snapshotFlow over the given state with a collector holding the scroller and scope,
 * suspending until cancelled.
 */
package pointer.gesture

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

class CollectFlowHandler(
    private val state: b0.Z0_2,
    private val scroller: w.c_2
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        snapshotFlow(L.J0_2(state, 17)).collect(Gb.r_2(9, scroller, scope))
    }
}
