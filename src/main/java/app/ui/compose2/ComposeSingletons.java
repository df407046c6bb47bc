package app.ui.compose2;

import j0.d_2;

public abstract class ComposeSingletons {
    public static final d_2 defaultTheme;

    static {
        EmptyComposable emptyComposable = EmptyComposable.INSTANCE;
        // Built once at class load and shared, wrapping the empty composable.
        defaultTheme = new d_2(-966622278, emptyComposable, false);
    }
}
