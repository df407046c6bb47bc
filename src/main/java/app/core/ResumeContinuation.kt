/*
 * Holds one suspended call's state: invokeSuspend stores the resumed result, sets label's sign
 * bit, and re-enters a9.l_2.A with itself as continuation.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField
    var ref: kotlin.jvm.internal.w_2? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return a9.l_2.A(null, 0.0f, null, this)
    }
}
