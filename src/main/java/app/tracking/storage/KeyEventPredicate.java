/*
 * Shared predicate that passes an H0.b_2 event's key, read through a2.a_2.f, and H0.a_2.f to
 * H0.a_2.a.
 */
package app.tracking.storage;

import X7.Function1;

public final class KeyEventPredicate implements Function1 {
    public static final KeyEventPredicate INSTANCE = new KeyEventPredicate();

    @Override
    public final Object invoke(Object it) {
        return H0.a_2.a(a2.a_2.f(((H0.b_2) it).a, "event"), H0.a_2.f);
    }
}
