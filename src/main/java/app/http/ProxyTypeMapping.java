/*
 * Builds a table indexed by Proxy.Type ordinal: DIRECT maps to 1, HTTP to 2, and every other type
 * stays 0.
 */
package app.http;

import java.net.Proxy;

public abstract class ProxyTypeMapping {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] mapping = new int[Proxy.Type.values().length];
        try {
            // A NoSuchFieldError for a missing constant is ignored, so the table still loads with
            // that slot left at 0.
            mapping[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$java$net$Proxy$Type = mapping;
    }
}
