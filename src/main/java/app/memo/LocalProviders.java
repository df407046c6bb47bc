/*
 * Holds the a1_2 that Memo reads its CacheStore from, built on DefaultProvider kind 0.
 */
package app.memo;

import b0.a1_2;

public abstract class LocalProviders {
    public static final a1_2 defaultProvider;

    static {
        DefaultProvider provider = new DefaultProvider(0);
        defaultProvider = new a1_2(provider);
    }
}
