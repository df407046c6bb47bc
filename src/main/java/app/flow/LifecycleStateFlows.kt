package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * This flow as a StateFlow in [scope] starting at [initialValue], kept running while the screen
 * collects it and for five seconds after (a configuration change does not restart it).
 */
fun <T> Flow<T>.stateInWithLifecycle(scope: CoroutineScope, initialValue: T): StateFlow<T> =
    stateIn(scope, SharingStarted.WhileSubscribed(5_000), initialValue)
