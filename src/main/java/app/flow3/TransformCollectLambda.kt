/*
 * Drops consecutive duplicate inputs, transforms each remaining value, and emits only those
 * results that differ from the previously emitted one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.NULL as UninitializedValue
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun Flow<Any?>.transformCollectLambda(
    transform: suspend (value: Any?) -> Any?,
    collector: FlowCollector<Any?>
) {
    val lastValue = Ref.ObjectRef<Any?>()
    // A fresh ref holds null, so without this sentinel a first result of null would look like a
    // repeat and be dropped.
    lastValue.element = UninitializedValue
    distinctUntilChanged().collect(TransformCollector(transform, lastValue, collector))
}
