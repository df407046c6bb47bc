/*
 * Overrides invokeSuspend to pass its argument to x9.a_2.K and return that same argument.
 */
package N7;

import O7.h_2;

public final class f_2 extends h_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        x9.a_2.K(obj);
        return obj;
    }

    public f_2(M7.c_2 continuation) {
        super(continuation);
    }
}
