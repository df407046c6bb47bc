/*
 * Builds three shared E.U_2 values once in a static initializer: fabPadding from 72 and three
 * zeros, noPadding from E.c_2.b, and contentPadding from E.c_2.c with 24 as its second and fourth
 * arguments.
 */
package app.browser;

import E.U_2;

public abstract class Paddings {

    public static final U_2 noPadding;
    public static final U_2 fabPadding;

    public static final U_2 contentPadding;

    static {
        float zero = 0;
        fabPadding = new U_2(72, zero, zero, zero);
        noPadding = E.c_2.b(0.0f, 0.0f, 3);
        float contentSides = 24;
        contentPadding = E.c_2.c(0.0f, contentSides, 0.0f, contentSides, 5);
    }
}
