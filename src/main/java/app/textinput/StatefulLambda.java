/*
 * Two-argument composable callback that re-invokes one of three composable functions with the
 * stored delegate, flag and index, choosing the function by tag. The first constructor always sets
 * tag 0 with a W.g0_2 delegate.
 */
package app.textinput;

import L.c0_2;

public final class StatefulLambda implements X7.e_2 {
    public final int tag;
    public final boolean flag;
    public final Object delegate;
    public final int index;

    public StatefulLambda(W.g0_2 manager, boolean flag, int index) {
        this.tag = 0;
        this.delegate = manager;
        this.flag = flag;
        this.index = index;
    }

    /**
     * The delegate must match the cast for the chosen tag: W.g0_2 for 0, X7.e_2 for 1, j0.d_2 for
     * any other; a mismatch throws ClassCastException in invoke.
     */
    public StatefulLambda(int index, int tag, X7.e_2 content, boolean flag) {
        this.tag = tag;
        this.flag = flag;
        this.delegate = content;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int tag = this.tag;
        b0.m_2 composer = (b0.m_2) obj;
        Integer changed = (Integer) obj2;
        switch (tag) {
            case 0:
                changed.intValue();
                // index | 1 sets the lowest bit, so index 6 becomes 7 while 7 stays 7.
                c0_2.j((W.g0_2) this.delegate, this.flag, composer, b0.r_2.A(this.index | 1));
                return I7.A_2.a;
            case 1:
                changed.getClass();
                a5.g_2.e(this.flag, (X7.e_2) this.delegate, composer, b0.r_2.A(this.index | 1));
                return I7.A_2.a;
            default:
                changed.getClass();
                cb.c_2.y(this.flag, (j0.d_2) this.delegate, composer, b0.r_2.A(this.index | 1));
                return I7.A_2.a;
        }
    }
}
