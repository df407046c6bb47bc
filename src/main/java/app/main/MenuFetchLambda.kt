/*
 * A one-argument suspend lambda that fetches menu detail for a ChannelTag's tag name through
 * repository.binding.fetchMenuDetail. invoke makes a fresh copy through create and runs it. label
 * records whether the body is starting (0) or resuming (1).
 */
package app.main

import channel.ChannelTag
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class MenuFetchLambda(
    val repository: MenuPageViewModel,
    val request: ChannelTag,
    completion: Continuation<Any?>?
) : O7.j_2(1, completion), (Any?) -> Any? {

    var label: Int = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return MenuFetchLambda(repository, request, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(o: Any?): Any? {
        return (create(o as Continuation<*>) as MenuFetchLambda).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(o: Any?): Any? {
        val SuspendO = COROUTINE_SUSPENDED
        val data: Any?
        when (label) {
            0 -> {
                x9.a_2.K(o)
                val menyView = repository.binding
                // A null tag name is sent as the empty string.
                val menusZip = request.tagName ?: ""
                // label is set before the call, so a resume after suspension goes to branch 1
                // instead of fetching again.
                label = 1
                data = menyView.fetchMenuDetail(menusZip, this)
                if (data == SuspendO) {
                    return SuspendO
                }
            }

            1 -> {
                x9.a_2.K(o)
                // On resume the boxed result has to be unwrapped first.
                data = (o as I7.m_2).c
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Both paths end here and wrap data in a new I7.m_2.
        return I7.m_2(data)
    }
}
