/*
 * Runs a handler as a one-step suspend lambda: invoke builds a fresh copy through create with the
 * ScrollScope stored in item, and invokeSuspend wraps that scope and scrollOwner in a
 * LambdaDispatcher (case 1) and passes it to handler.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class CollectSuspendLambda(
    @JvmField val handler: ScrollHandler,
    @JvmField val scrollOwner: ScrollOwner,
    completion: Continuation<Any?>?
) : O7.j_2(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    var item: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = CollectSuspendLambda(handler, scrollOwner, completion as Continuation<Any?>)
        lambda.item = value
        return lambda
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        // Each call works on a new instance from create, so item and label are never shared
        // between calls.
        return (create(first as ScrollScope, second as Continuation<*>) as CollectSuspendLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            x9.a_2.K(result)
        } else {
            x9.a_2.K(result)
            val owner = item as ScrollScope
            val lambda = LambdaDispatcher(1, owner, scrollOwner)
            // label becomes 1 before handler runs, so a later resume enters the state-1 branch and
            // finishes with Unit; any other nonzero label throws.
            label = 1
            if (handler.invoke(lambda, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
