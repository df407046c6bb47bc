/*
 * One-argument predicate over H0.b_2 values, applied to each value's a field looked up under
 * "event". The mode picks which H0.a_2 constant it compares against and whether the answer is
 * negated.
 */
package app.player.ui;

public final class EventFilter implements X7.c_2 {
    public static final EventFilter EXCLUDE_FILTER = new EventFilter(0);
    public static final EventFilter INCLUDE_FILTER = new EventFilter(1);
    public final int mode;

    public EventFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object o) {
        // Mode 0 returns true when the comparison against H0.a_2.g fails. Every other mode, 1
        // included, returns the comparison against H0.a_2.h unchanged.
        switch (mode) {
            case 0:
                return !H0.a_2.a(a2.a_2.f(((H0.b_2) o).a, "event"), H0.a_2.g);
            default:
                return H0.a_2.a(a2.a_2.f(((H0.b_2) o).a, "event"), H0.a_2.h);
        }
    }
}
