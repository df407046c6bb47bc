/*
 * Holds one shared composable lambda, built once when the class loads, whose block is
 * EmptyComposable, so it renders nothing.
 */
package app.ui.compose2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposeSingletons {
    public static final ComposableLambdaImpl defaultTheme;

    static {
        EmptyComposable emptyComposable = EmptyComposable.INSTANCE;
        defaultTheme = new ComposableLambdaImpl(-966622278, false, emptyComposable);
    }
}
