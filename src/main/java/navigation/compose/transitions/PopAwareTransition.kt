/*
 * Picks the transition for a navigation scope by calling one of two lambdas, chosen from two
 * boolean states. The invoke method casts its argument to a scope and reads a destination from one
 * side of it. It returns the forward lambda's result when neither the back stack flag nor the pop
 * flag is true, and otherwise the backward lambda's result. The caseId fixed at construction
 * chooses which side of the scope is read and which type the lambda output is cast to.
 */
package navigation.compose.transitions

import Q3.h_2
import Q3.i_2
import b0.O0_2
import b0.W_2
import ui.transition.O_2
import ui.transition.P_2

/**
 * Both lambdas receive the same scope object. The chosen lambda's result must be castable to the
 * type for caseId, or the cast throws a ClassCastException.
 */
class PopAwareTransition(
    @JvmField val backStackState: i_2,
    @JvmField val backwardTransform: (Any?) -> Any?,
    @JvmField val forwardTransform: (Any?) -> Any?,
    @JvmField val popState: W_2<*>,
    @JvmField val caseId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as v.r_2<*>
        return when (caseId) {
            0 -> {
                val destination = (scope.b() as P3.i_2).d as h_2
                val transition: P_2
                // The forward lambda is used only when both flags read false. If either flag is
                // true, for example popState true with the back stack flag false, the backward
                // lambda is used.
                if (!((backStackState.c as O0_2<*>).value as Boolean) && !(popState.value as Boolean)) {
                    // Walk the destination hierarchy; none of its entries supplies its own transition.
                    val hierarchy = r9.i_2.z(destination).iterator()
                    while (hierarchy.hasNext()) {
                        hierarchy.next()
                    }
                    transition = forwardTransform(scope) as P_2
                } else {
                    val hierarchy = r9.i_2.z(destination).iterator()
                    while (hierarchy.hasNext()) {
                        hierarchy.next()
                    }
                    transition = backwardTransform(scope) as P_2
                }
                transition
            }
            else -> {
                // Any caseId other than 0 reads the scope's a() side instead of b() and expects an
                // O_2 result.
                val destination = (scope.a() as P3.i_2).d as h_2
                val transition: O_2
                if (!((backStackState.c as O0_2<*>).value as Boolean) && !(popState.value as Boolean)) {
                    val hierarchy = r9.i_2.z(destination).iterator()
                    while (hierarchy.hasNext()) {
                        hierarchy.next()
                    }
                    transition = forwardTransform(scope) as O_2
                } else {
                    val hierarchy = r9.i_2.z(destination).iterator()
                    while (hierarchy.hasNext()) {
                        hierarchy.next()
                    }
                    transition = backwardTransform(scope) as O_2
                }
                transition
            }
        }
    }
}
