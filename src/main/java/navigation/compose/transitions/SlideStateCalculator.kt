/*
 * Builds the content transform for a navigation scope and keeps a z value for each entry in the
 * shared offsets map. When the scope's b() entry is among the visible entries, it looks up that
 * entry's stored z value, or seeds it with 0. It shifts the value by one when the two entries
 * differ, stores the result under the a() entry's id, and wraps the three providers' outputs with
 * it. Otherwise it returns a fixed transform built from two preset values.
 */
package navigation.compose.transitions

import Q3.i_2
import b0.O0_2
import b0.W_2
import b0.Z0_2
import t.E_2
import ui.transition.O_2
import ui.transition.P_2
import ui.transition.b0_2

class SlideStateCalculator(
    @JvmField val offsets: E_2<Any?>,
    @JvmField val navState: i_2,
    @JvmField val enterProvider: (Any?) -> Any?,
    @JvmField val exitProvider: (Any?) -> Any?,
    @JvmField val transformProvider: (Any?) -> Any?,
    @JvmField val visibleEntries: Z0_2<*>,
    @JvmField val isPoppingState: W_2<*>,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as v.r_2<*>
        val contentTransform: ui.transition.C_2
        if ((visibleEntries.value as List<*>).contains(scope.b())) {
            val targetId = (scope.b() as P3.i_2).j
            val zIndices = offsets
            val index = zIndices.b(targetId)
            var zIndex: Float
            if (index >= 0) {
                zIndex = zIndices.c[index]
            } else {
                // An unknown target id is stored as 0, so the next call finds it.
                zIndices.d(targetId, 0.0f)
                zIndex = 0.0f
            }
            // Entering entries stack above the current one, popped ones below it.
            if ((scope.a() as P3.i_2).j != (scope.b() as P3.i_2).j) {
                if (!((navState.c as O0_2<*>).value as Boolean) && !(isPoppingState.value as Boolean)) {
                    zIndex += 1.0f
                } else {
                    zIndex -= 1.0f
                }
            }
            // Example: a target stored at 2 during forward navigation gives 3, which is saved
            // under the a() entry's id.
            zIndices.d((scope.a() as P3.i_2).j, zIndex)
            contentTransform = ui.transition.C_2(
                enterProvider(scope) as O_2,
                exitProvider(scope) as P_2,
                zIndex,
                transformProvider(scope) as b0_2,
            )
        } else {
            contentTransform = v.i_2.c(O_2.b, P_2.b)
        }
        return contentTransform
    }
}
