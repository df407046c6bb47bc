/*
 * Holds one d_2, built when the class loads, around the shared ThemedContentLambda instance.
 */
package app.tracking.storage;

import j0.d_2;

public abstract class ThemeTextStyles {
    public static final d_2 contentStyle;

    static {
        ThemedContentLambda lambda = ThemedContentLambda.INSTANCE;
        contentStyle = new d_2(-557209203, lambda, false);
    }
}
