/*
 * Updates a click counter for each pointer event, then routes the event by pointer kind. A first
 * change that is close enough in time and distance to the stored one increments settings.d; any
 * other change resets it to 1. That change is then kept in settings.g for the next call.
 */
package pointer.gesture

class ThresholdTracker(
    private val settings: B1.d_2,
    private val listener: B5.k,
    private val tracker: L.r0_2
) {
    suspend operator fun invoke(view: J0.L_2) {
        val ev = Z7.a_2.g(view)

        val change = ev.a[0]
        val lastClick = settings.g

        // A click soon enough after the last one and close enough to it counts as a repeat
        if (
            lastClick != null &&
            change.b - lastClick.b < settings.f.a() &&
            v0.b_2.c(v0.b_2.d(lastClick.c, change.c)) < A.O_2.f(settings.f, lastClick.i)
        ) {
            settings.d++
        } else {
            settings.d = 1
        }

        settings.g = change

        val isPrecise = a.a_2.M(ev)

        // 33 is bits 0 and 5, so d of 1, 32 or 33 all pass, provided no change reports b().
        if (isPrecise && (ev.d and 33) != 0 && ev.a.none { it.b() }) {
            Z7.a_2.B(view, listener, settings, ev)
            return
        }

        // Non-precise events pass on the click count; precise events that reach here are dropped.
        if (!isPrecise) {
            if (settings.d == 1) {
                Z7.a_2.U(view, tracker, ev)
            } else {
                Z7.a_2.j(view, tracker, ev, settings.d)
            }
        }
    }
}
