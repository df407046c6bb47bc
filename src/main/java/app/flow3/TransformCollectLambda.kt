package app.flow3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import P5.UninitializedValue
import app.flow5.v_2

internal suspend fun Flow<Any?>.transformCollectLambda(
    transform: suspend (value: Any?) -> Any?,
    collector: FlowCollector<Any?>
) {
    // A fresh ref for each call, so change tracking never carries over between collections.
    val lastValue = Ref.ObjectRef<Any?>()
    // Starting from the sentinel means the first transformed value is always emitted, even if it
    // is null.
    lastValue.element = UninitializedValue
    v_2.k(this).collect(TransformCollector(transform, lastValue, collector))
}
