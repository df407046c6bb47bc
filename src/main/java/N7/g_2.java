/*
 * Passes its argument to x9.a_2.K and returns it unchanged, while the constructor forwards
 * continuation and context to O7.c_2.
 */
package N7;

import M7.h_2;

public final class g_2 extends O7.c_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        x9.a_2.K(obj);
        return obj;
    }

    public g_2(M7.c_2 continuation, h_2 context) {
        super(continuation, context);
    }
}
