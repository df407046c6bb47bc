/*
 * Bound function reference over two arguments, where caseId picks the receiver call: starting a
 * FlingLambda with the velocity, offering a HomeEvent to eventSink, calling j0.d_2.a, or showing a
 * message on a MessageFragment. The bound receiver is cast inside each branch, so it must match
 * the type that branch expects.
 */
package app.core

import home.HomeEvent
import home.HomeViewModel
import kotlin.coroutines.Continuation
import message.MessageFragment

class ReferenceAdapter(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseId: Int
) : kotlin.jvm.internal.a_2(arity, flags, owner, boundReceiver, name, signature), Function2<Any?, Any?, Any?> {

    /**
     * Every branch returns Unit at once without suspending, even where second is a Continuation;
     * case 0 only launches the fling on the node's scope.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val unit = Unit
        when (caseId) {
            0 -> {
                val velocity = (first as m1.q).a
                second as Continuation<*>
                val node = receiver as ScrollNode
                app.coroutine4.C_2.C(node.scopeHolder.getScope(), null, null, FlingLambda(node, velocity, null), 3)
                return unit
            }
            1 -> {
                val event = first as HomeEvent
                second as Continuation<*>
                val viewModel = receiver as HomeViewModel
                viewModel.eventSink.offer(event)
                return unit
            }
            2 -> {
                val composer = first as b0.m_2
                // second is accepted as any Number and narrowed to Int, then passed before the
                // composer.
                val changed = (second as Number).toInt()
                (receiver as j0.d_2).a(changed, composer)
                return unit
            }
            else -> {
                val firstText = first as String
                val secondText = second as String
                val fragment = receiver as MessageFragment
                fragment.showMessage(firstText, secondText, null)
                return unit
            }
        }
    }
}
