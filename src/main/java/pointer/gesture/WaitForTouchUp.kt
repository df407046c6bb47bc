/*
 * Waits up to the timeout on the pointer and reports the gesture as Drag, Up or Cancel.
 */
package pointer.gesture

import kotlin.jvm.internal.Ref

class WaitForTouchUp(
    private val timeout: Long,
    private val dragOffset: Ref.LongRef
) {
    suspend operator fun invoke(view: J0.L_2): W.j_2 {
        val change = A.O_2.c(view, timeout, A.X0_2(dragOffset, 12))
        // A change together with a specified offset means the pointer was dragged
        if (change != null && (dragOffset.element and 0x7fffffff7fffffffL) != 9205357640488583168L) {
            return W.j_2.Drag
        }
        val up = J7.m_2.r0(view.j.O.a)
        return if (J0.s_2.d(up)) {
            up.a()
            W.j_2.Up
        } else {
            W.j_2.Cancel
        }
    }
}
