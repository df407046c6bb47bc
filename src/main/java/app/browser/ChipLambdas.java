/*
 * Holds three j0.d_2 constants, each pairing a fixed integer key with one ComposableSingletons
 * instance (third, second, fourth) and false.
 */
package app.browser;

public abstract class ChipLambdas {
    public static final j0.d_2 disabledLambda = new j0.d_2(
        1114789465, ComposableSingletons.third, false
    );

    public static final j0.d_2 focusedLambda = new j0.d_2(
        -1320533159, ComposableSingletons.second, false
    );

    public static final j0.d_2 pressedLambda = new j0.d_2(
        871707204, ComposableSingletons.fourth, false
    );
}
