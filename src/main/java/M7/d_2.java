/*
 * Singleton ContextKey with no members, shared through the INSTANCE field.
 */
package M7;

import app.coroutine2.ContextKey;

public final class d_2 implements ContextKey {
    public static final d_2 INSTANCE = new d_2();
}
