/*
 * A one-argument suspend lambda that loads the menu for repository.menuId. It runs a
 * MenuLoadLambda through app.coroutine4.C_2.N on the binding's ioDispatcher and returns that
 * call's result. invoke makes a fresh copy through create and runs it. label separates the first
 * run (0) from a resume (1).
 */
package app.main

import app.home.MenuLoadLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class MenuSyncLambda(
    val repository: MenuPageViewModel,
    completion: Continuation<Any?>?
) : O7.j_2(1, completion), (Any?) -> Any? {

    var label: Int = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return MenuSyncLambda(repository, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(o: Any?): Any? {
        return (create(o as Continuation<*>) as MenuSyncLambda).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(o: Any?): Any? {
        var obj = o
        val SuspendO = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                x9.a_2.K(obj)
                val menyView = repository.binding
                // A null menuId is sent as the empty string.
                val menusZip = repository.menuId ?: ""
                // label is set before the call, so a resume after suspension skips straight to
                // branch 1.
                label = 1
                // Loads the menu on the repository's dispatcher.
                obj = app.coroutine4.C_2.N(
                    menyView.ioDispatcher as m8.w_2,
                    MenuLoadLambda(menyView, menusZip, null, null),
                    this
                )
                if (obj == SuspendO) {
                    return SuspendO
                }
            }

            1 -> {
                x9.a_2.K(obj)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // On the direct path this is the loader's return value. On resume it is the value passed
        // in, returned without unwrapping.
        return obj
    }
}
