/*
 * Holds the suspended state of ScrollSpec.fling between resumptions: result keeps the resumed
 * value, label the resume point and sizeRef a long carried across suspension. invokeSuspend
 * records the result, sets label's sign bit and re-enters fling.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Continuation state of ScrollSpec.fling; resuming re-enters fling with this continuation.
class FlowContinuation(
    @JvmField val outer: ScrollSpec,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var sizeRef: Ref.LongRef? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return outer.fling(0L, this)
    }
}
