/*
 * Holds one static j0.d_2, created once from an integer constant, ContentLambda.INSTANCE and
 * false.
 */
package app.subscription.ui3;

public abstract class ComposableHolder {

    public static final j0.d_2 composable = new j0.d_2(-1492018916, ContentLambda.INSTANCE, false);
}
