/*
 * Wraps one object as a single-argument function. The constructor fixes [kind] and [target]. Each
 * call casts the argument and the target to the types that kind expects, then acts on the target.
 * The no-argument constructor selects kind 1 with no target.
 */
package ui

import vn.norsato.seenow.tv.domain.model.subscription.Product

/**
 * Single-argument callback whose behaviour is chosen by [kind]; [target] is the object it acts on.
 */
class CallbackDispatcher : (Any?) -> Any? {
    val kind: Int
    var target: Any? = null

    constructor() {
        kind = 1
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val index = (p1 as Number).toInt()
                (target as j8.b_2<*>)[index]
                // Kind 0 reads the element at the argument's index, discards it and returns null.
                // Every other kind returns Unit.
                return null
            }
            1 -> {
                val value = p1 as Boolean
                val holder = target as J0.A_2?
                if (holder != null) {
                    holder.d = value
                }
                return Unit
            }
            2 -> {
                val values = (p1 as w0.D_2).a
                val node = target as N0.v_2
                if (node.k()) {
                    N0.A_2.i(node).Z(node, values)
                }
                return Unit
            }
            3 -> {
                val focusState = p1 as app.focus.restorer.G_2
                if ((focusState as app.focus.restorer.H_2).b()) {
                    (target as u0.y_2).b()
                }
                return Unit
            }
            4 -> {
                (target as b0.f_2).cancel()
                return Unit
            }
            else -> {
                // Any kind outside 0 to 4 lands here and resumes the target with a successful Unit
                // result.
                @Suppress("UNCHECKED_CAST")
                (target as m8.k<Unit>).resumeWith(Result.success(Unit))
                return Unit
            }
        }
    }
}
