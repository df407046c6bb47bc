package app.config

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import config.ThemeColors
import config.ThemeTypography
import config.defaultTextStyle
import config.titleWeightStyle
import androidx.compose.ui.text.TextStyle

/**
 * The app's palette and type scale, as the composables below [AppTheme] read them. The palette is
 * config.ThemeColors in the local DefaultSettings.DEFAULT_CONFIG, the type scale config.ThemeTypography
 * in the local config.defaultTextStyle (the names LocalAppColors / AppColors and LocalAppTypography /
 * AppTypography stand for these), its weight variants config.titleWeightStyle and the like.
 */
object AppTheme {
    val colors: ThemeColors
        @Composable @ReadOnlyComposable get() = DefaultSettings.DEFAULT_CONFIG.current

    val typography: ThemeTypography
        @Composable @ReadOnlyComposable get() = defaultTextStyle.current
}

/**
 * The app's theme around Compose content: the material colour scheme built from the app palette, so
 * that material and tv-material components draw in the app's colours.
 */
@Composable
fun AppTheme(isInDarkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = ThemeColors.defaults
    val colorScheme = if (isInDarkTheme) {
        darkColorScheme(
            primary = colors.surfaceBrand,
            onPrimary = colors.textPrimary,
            secondary = colors.surfaceAccent,
            onSecondary = colors.textInverse,
            background = colors.surfaceBackground,
            onBackground = colors.textPrimary,
            surface = colors.surfaceBright,
            onSurface = colors.textPrimary,
            surfaceVariant = colors.surfaceBackground2,
            onSurfaceVariant = colors.textSecondary,
            inverseSurface = colors.surfaceInverse,
            inverseOnSurface = colors.textInverse,
            outline = colors.border1,
            error = colors.surfaceBrand,
        )
    } else {
        lightColorScheme(
            primary = colors.surfaceBrand,
            onPrimary = colors.textPrimary,
            secondary = colors.surfaceAccent,
            onSecondary = colors.textInverse,
        )
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}

/** A card's title: [style] in the title weight. */
fun cardTitleStyle(style: TextStyle): TextStyle = style.titleWeightStyle
