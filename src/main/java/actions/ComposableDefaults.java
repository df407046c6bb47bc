/*
 * Builds, once when the class loads, the shared ComposableLambda exposed as content, which wraps
 * the DefaultContent.FIRST body under a fixed key.
 */
package actions;

import composable.ComposableLambda;

public abstract class ComposableDefaults {

    public static final ComposableLambda content;

    static {
        DefaultContent first = DefaultContent.FIRST;
        content = new ComposableLambda(2055385615, first, false);
        DefaultContent second = DefaultContent.SECOND;
        new ComposableLambda(973531688, second, false);
    }
}
