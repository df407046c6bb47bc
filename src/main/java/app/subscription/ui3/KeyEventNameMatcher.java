/*
 * Stateless singleton predicate that returns true when the event from H0.b_2.a matches H0.a_2.e
 * under H0.a_2.a, with no index check.
 */
package app.subscription.ui3;

import util.ExtensionsKt;

public final class KeyEventNameMatcher implements X7.c_2 {
    public static final KeyEventNameMatcher INSTANCE = new KeyEventNameMatcher();

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(H0.a_2.a(ExtensionsKt.requireNotNull(((H0.b_2) obj).a, "event"), H0.a_2.e));
    }
}
