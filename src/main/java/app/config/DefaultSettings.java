/*
 * Declares a static composition local of ThemeColors whose value, where no provider supplies one,
 * is ThemeColors.Companion.getDefaults().
 */
package app.config;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import config.ThemeColors;

public abstract class DefaultSettings {
    public static final ProvidableCompositionLocal<ThemeColors> DEFAULT_CONFIG = CompositionLocalKt.staticCompositionLocalOf(() -> ThemeColors.Companion.getDefaults());
}
