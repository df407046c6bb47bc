package app.config;

import app.ui.compose.CompositionLocal;

import app.util.IndexedProvider;

public abstract class DefaultSettings {
    /**
     * One shared instance, built when the class is first loaded.
     */
    public static final CompositionLocal DEFAULT_CONFIG = new CompositionLocal(new IndexedProvider(15));
}
