package app.ui.compose2;

public final class EventSelector implements X7.Function1 {
    public static final EventSelector ACTION_EVENT = new EventSelector(0);
    public static final EventSelector ACTION_EVENT_ALT = new EventSelector(1);
    public final int mode;

    public EventSelector(int mode) {
        this.mode = mode;
    }

    @Override // X7.Function1
    public final Object invoke(Object obj) {
        // Both modes build the same value from the node's "event" entry, so ACTION_EVENT and
        // ACTION_EVENT_ALT behave identically.
        switch (this.mode) {
            case 0:
                return H0.a_2.a(a2.a_2.f(((H0.b_2) obj).a, "event"), H0.a_2.h);
            default:
                return H0.a_2.a(a2.a_2.f(((H0.b_2) obj).a, "event"), H0.a_2.h);
        }
    }
}
