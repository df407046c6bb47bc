/*
 * Creates two d_2 values when the class loads, but keeps only the one wrapping EmptyContent, in
 * cachedLambda0.
 */
package ads;

import j0.d_2;

public abstract class ComposeLambdas {
    public static final d_2 cachedLambda0;

    static {
        new d_2(343207685, PlaceholderContent.instance, false);
        cachedLambda0 = new d_2(-2025116932, EmptyContent.instance, false);
    }
}
