/*
 * Collects owner.podRequests as a flow, debounced with a per-value timeout computed by a
 * CallbackDispatcher. The surviving values go to a VisibilityCollector in mode 0.
 */
package ads

import app.flow5.FlowUtils
import app.io.PrefetchFilter
import app.tracking.storage.CallbackDispatcher
import kotlinx.coroutines.flow.debounce

class PrefetchCollector(private val owner: PlayerStateHolder) {
    suspend operator fun invoke() {
        FlowUtils.asFlow(owner.podRequests)
            .debounce(CallbackDispatcher(23, PrefetchFilter(22)))
            .collect(VisibilityCollector(owner, 0))

    }
}
