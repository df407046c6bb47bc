/*
 * Wraps a suspend block so that, when it is invoked with a receiver scope, that scope is first
 * stored as the owner's activeScope and the block then runs with the owner's blockScope. create
 * copies owner and block into a fresh instance holding the receiver, and invoke runs that copy.
 * invokeSuspend uses label to tell the first entry (0) from a resume after the block suspended
 * (1).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core

import app.io.throwIfFailed
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend block that stores its receiver scope on [owner] and then runs [block]
 * with the owner's block scope.
 */
class StateUpdateLambda(
    @JvmField val owner: ScopeHolder,
    block: Function2<Any?, Any?, Any?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0
    @JvmField var receiver: Any? = null
    @JvmField val block: SuspendLambda = block as SuspendLambda

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val block = this.block
        val lambda = StateUpdateLambda(owner, block as Function2<Any?, Any?, Any?>, completion as Continuation<Any?>)
        lambda.receiver = value
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ReceiverScope, p2 as Continuation<*>) as StateUpdateLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            throwIfFailed(result)
        } else {
            throwIfFailed(result)
            val scope = receiver as ReceiverScope
            val owner = this.owner
            owner.activeScope = scope
            // label is set to 1 before the block is called, so a resume after suspension takes the
            // label-1 path, which only checks the result and returns Unit.
            this.label = 1
            if ((block as Function2<Any?, Any?, Any?>).invoke(owner.blockScope, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
