/*
 * Holds the packed unspecified-size sentinel used by the layout modifiers, plus a helper that
 * appends a W_2 element built with a 400.0F spring.
 */
package ui.transition;

import ui.transition.W_2;

import w.h0_2;

public abstract class ScrollDefaults {
    // Integer.MIN_VALUE packed into both halves of the size value
    public static final long unspecifiedSize = (long) Integer.MIN_VALUE & 0xffffffffL | (long) Integer.MIN_VALUE << 32;


    public static p0.r_2 withScrollAnimation(p0.r_2 modifier) {
        long unit = 1;
        h0_2 spring = w.d_2.l(400.0F, 1, new m1.l_2(unit & 0xffffffffL | unit << 32));
        return t0.g_2.c(modifier).e(new W_2(spring, null));
    }
}
