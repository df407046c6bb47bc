/*
 * Wraps ComposableSingletons.first in a single j0.d_2 constant with a fixed integer key and false.
 */
package app.browser;

public abstract class ToolbarLambdas {
    public static final j0.d_2 toolbarLambda = new j0.d_2(
        262933896, ComposableSingletons.first, false
    );
}
