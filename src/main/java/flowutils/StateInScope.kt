package flowutils

import app.flow.stateInWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** [flow] as a state held in [scope], [initialValue] until it emits (stateInWithLifecycle). */
fun <T> stateInScope(flow: Flow<T>, scope: CoroutineScope, initialValue: T): StateFlow<T> =
    flow.stateInWithLifecycle(scope, initialValue)
