/*
 * The method c decides which c1_2 holder carries the value described by a w_2 request. It reuses
 * the given holder when it fits the request and otherwise builds a new one.
 */
package androidx.compose.runtime

import androidx.appcompat.widget.w_2
import b0.C_2
import b0.I_2
import b0.P0_2
import b0.T_2
import b0.b1_2
import b0.c1_2

abstract class e_2(content: () -> Any?) {
    @JvmField
    val a = T_2(content)

    abstract fun a(value: Any?): w_2

    open fun b(): c1_2 = a

    fun c(request: w_2, holder: c1_2?): c1_2 {
        var newHolder: c1_2? = null
        if (holder is I_2) {
            if (request.b) {
                newHolder = holder
                holder.a.value = request.b()
            }
        } else if (holder is b1_2) {
            // A b1_2 is reused only if request.b is false, request.a is true or request.f is
            // non-null, and its stored a equals request.b().
            if ((request.a || request.f != null) && !request.b && request.b() == holder.a) {
                newHolder = holder
            }
        } else if (holder is C_2) {
            holder.a
        }

        // A new I_2 wraps snapshot state of request.f, falling back to b0.e_2.o when request.e is
        // null.
        return newHolder ?: if (request.b) {
            I_2(ParcelableSnapshotMutableState(request.f, request.e as P0_2? ?: b0.e_2.o))
        } else {
            b1_2(request.b())
        }
    }
}
