/*
 * Builds shared spring specs and enter/exit specs for transitions. Every spring here comes from
 * w.d_2.l with 400.0F as its first argument. The builders wrap either a caller's C0_2 spec or,
 * when the value-1 bit of their mask is set, a fresh default spring, inside f0_2 holders; the
 * trailing int (126, 119 or 125) changes with which f0_2 slot is filled.
 */
package ui.transition;

import ui.transition.O_2;
import ui.transition.P_2;
import ui.transition.Q_2;
import ui.transition.V_2;
import ui.transition.c0_2;
import ui.transition.c_2;
import ui.transition.f0_2;

import w.C0_2;
import w.h0_2;

public abstract class AnimDefaults {
    /**
     * Built once from two c_2 fields with 10 as its first argument.
     */
    public static final q5.d_2 springSpecSmall = new q5.d_2(10,
            c_2.o, c_2.p);

    /**
     * Default spring with 5 as its second argument and no third value.
     */
    public static final h0_2 springSpecDefault = w.d_2.l(400.0F,
            5, null);

    static {
        // built a second time and not kept
        w.d_2.l(400.0F, 5, null);
    }

    /**
     * The third argument packs 1 into both 32-bit halves, giving 0x0000000100000001 wrapped as
     * m1.j_2.
     */
    public static final h0_2 springSpecBounds = w.d_2.l(400.0F,
            1, new m1.j_2(1L & 0xffffffffL | 1L << 32));
    /**
     * Same packed 1-and-1 value, wrapped as m1.l_2 instead of m1.j_2.
     */
    public static final h0_2 springSpecFloat = w.d_2.l(400.0F,
            1, new m1.l_2(1L & 0xffffffffL | 1L << 32));

    public static O_2 placeholderSpec(C0_2 transitionSpec,
                                                int bits) {
        // With the value-1 bit set the caller's spec is ignored and a new default spring is built
        // on each call.
        w.A_2 anim = (bits & 1) != 0 ? w.d_2.l(400.0F, 5, null) : transitionSpec;
        return new O_2(
                new f0_2(
                        new Q_2(0f,
                                anim),
                        null, null, null,
                        false, null, 126
                )
        );
    }

    /**
     * Same as placeholderSpec, but the result is wrapped in P_2 instead of O_2.
     */
    public static P_2 placeholderSpecB(C0_2 transitionSpec, int bits) {
        w.A_2 spec = (bits & 1) != 0 ? w.d_2.l(400.0F, 5, null) : transitionSpec;
        return new P_2(
                new f0_2(
                        new Q_2(0f, spec),
                        null, null, null,
                        false, null, 126
                )
        );
    }

    public static O_2 floatSpec(C0_2 transitionSpec, float from, int bits) {
        w.A_2 anim = (bits & 1) != 0 ? w.d_2.l(400.0F, 5, null) : transitionSpec;
        // The value-2 bit forces a start value of 0; e.g. bits 3 replaces both the spec and from.
        float startY = (bits & 2) != 0 ? 0.0f : from;
        // Every floatSpec uses w0.S_2.b as the V_2 origin value.
        long startSize = w0.S_2.b;
        return new O_2(
            new f0_2(null, null,null,
                new V_2(
                        startY,
                        startSize,
                        anim
                ),       false, null, 119));
    }

    /**
     * Wraps specResolver in R5.l_2 with tag 3 next to a spring that packs 1 into both halves of an
     * m1.j_2.
     */
    public static O_2 rectSpec(X7.c_2 specResolver) {
        long unit = 1;
        h0_2 spring = w.d_2.l(400.0F, 1, new m1.j_2(unit & 0xffffffffL | unit << 32));
        return new O_2(
                new f0_2(null, new c0_2(
                        new R5.l_2(3, specResolver),
                        spring
                ), null, null, false, null, 125));
    }

    /**
     * Same as rectSpec, except that specResolver gets tag 5 and the result is wrapped in P_2.
     */
    public static P_2 rectSpecB(X7.c_2 specResolver) {
        long unit = 1;
        h0_2 spring = w.d_2.l(400.0F, 1, new m1.j_2(unit & 0xffffffffL | unit << 32));
        return new P_2(
                new f0_2(null,
                        new c0_2(
                                new R5.l_2(5, specResolver),
                                spring
                        ),
                        null, null, false, null, 125));
    }
}
