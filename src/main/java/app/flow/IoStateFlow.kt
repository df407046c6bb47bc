package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn

/** This flow run on the IO dispatcher, as a StateFlow of the view model's scope (see stateInWithLifecycle). */
fun <T> Flow<T>.toIO(viewModelScope: CoroutineScope, initialValue: T): StateFlow<T> =
    flowOn(Dispatchers.IO).stateInWithLifecycle(viewModelScope, initialValue)
