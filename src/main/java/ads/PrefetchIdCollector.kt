package ads

import app.flow5.FlowUtils
import app.io.PrefetchFilter
import app.tracking.storage.CallbackDispatcher
import kotlinx.coroutines.flow.debounce

/**
 * Does the same as PrefetchCollector, but reads owner.adRequests, builds its PrefetchFilter with
 * 21 and uses VisibilityCollector mode 1.
 */
class PrefetchIdCollector(private val owner: PlayerStateHolder) {
    suspend operator fun invoke() {
        FlowUtils.asFlow(owner.adRequests)
            .debounce(CallbackDispatcher(23, PrefetchFilter(21)))
            .collect(VisibilityCollector(owner, 1))
    }
}
