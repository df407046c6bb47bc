/*
 * Bundles several suspend-lambda bodies in one three-argument callable, chosen by caseIndex; none
 * of them ever suspends. invoke builds a fresh instance with the same case, stores the value it
 * needs in result, and runs invokeSuspend at once. Cases 0 and 1 hand back the ContentCompletion
 * passed as the second argument. Every other case sets the shared BooleanRef to true and returns
 * Unit.
 */
package app.main

import app.content.ContentCompletion
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class CompletionLambda : O7.j_2, (Any?, Any?, Any?) -> Any? {
    val caseIndex: Int
    var result: Serializable? = null

    constructor(arity: Int, caseIndex: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        this.caseIndex = caseIndex
    }

    /**
     * Builds the case-2 instance. The BooleanRef goes into result, and each copy made by invoke
     * passes the same ref object on.
     */
    constructor(ref: Ref.BooleanRef, completion: Continuation<Any?>?) : super(3, completion) {
        this.caseIndex = 2
        this.result = ref
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val completionValue = p2 as ContentCompletion
                val completion = p3 as Continuation<Any?>?
                val continuation = CompletionLambda(3, 0, completion)
                // invokeSuspend reads the value back from result, so it must be stored before the
                // call below. The first argument is ignored.
                continuation.result = completionValue
                return continuation.invokeSuspend(Unit)
            }

            1 -> {
                val completionValue = p2 as ContentCompletion
                val completion = p3 as Continuation<Any?>?
                val continuation = CompletionLambda(3, 1, completion)
                continuation.result = completionValue
                return continuation.invokeSuspend(Unit)
            }

            else -> {
                // The BooleanRef comes from this instance's result. Only an instance built with
                // the BooleanRef constructor can take this branch without the cast failing.
                val completion = p3 as Continuation<Any?>?
                val continuation = CompletionLambda(result as Ref.BooleanRef, completion)
                // The result of invokeSuspend is dropped, so this case always returns Unit to the
                // caller.
                continuation.invokeSuspend(Unit)
                return Unit
            }
        }
    }

    public override fun invokeSuspend(o: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                x9.a_2.K(o)
                // The completion stored by invoke is returned unchanged.
                return this.result as ContentCompletion
            }

            1 -> {
                x9.a_2.K(o)
                return this.result as ContentCompletion
            }

            else -> {
                x9.a_2.K(o)
                // Marks that the flow has completed.
                (result as Ref.BooleanRef).element = true
                return Unit
            }
        }
    }
}
