package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

/** This flow, with [value] emitted first on each collection. */
fun <T> Flow<T>.startWith(value: T): Flow<T> = onStart { emit(value) }
