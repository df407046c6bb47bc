/*
 * Emits 1 through count, handing each to DelayedLauncher, then runs the handler from
 * MenuSuspendLambda(scope) on completion.
 */
package app.flow8

import app.main.MenuSuspendLambda
import dispatch.Dispatcher
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

suspend fun RangeFlowCollector(
    count: Int,
    scope: Dispatcher,
) {
    (1..count)
        .asSequence()
        .asFlow()
        .onEach { value ->
            DelayedLauncher(
                value = value,
                scope = scope
            )
        }
        .onCompletion(MenuSuspendLambda(scope))
        .collect()
}
