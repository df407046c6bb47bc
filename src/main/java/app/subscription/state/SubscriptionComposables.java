/*
 * Builds, once at class initialization, a shared ComposableBlock around the singleton
 * SubscriptionContentLambda under a fixed key.
 */
package app.subscription.state;

import app.compose.ComposableBlock;

public abstract class SubscriptionComposables {
    public static final ComposableBlock content;

    static {
        SubscriptionContentLambda lambda = SubscriptionContentLambda.INSTANCE;
        content = new ComposableBlock(1371462570, lambda, false);
    }
}
