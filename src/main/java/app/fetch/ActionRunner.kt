/*
 * Holds a suspending action and its collector. Each call to invoke runs that action in the given
 * scope, passing the collector.
 */
package app.fetch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wrapper to hold action invocation
 */
class ActionRunner(
    private val action: suspend CoroutineScope.(FlowCollector<Any?>) -> Unit,
    private val handler: FlowCollector<Any?>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        action(scope, handler)
    }
}
