/*
 * Wraps FabContent.INSTANCE in a single j0.d_2 constant with a fixed integer key and false.
 */
package app.browser;

public abstract class FabLambdas {
    public static final j0.d_2 fabLambda = new j0.d_2(
        2083840885, FabContent.INSTANCE, false
    );
}
