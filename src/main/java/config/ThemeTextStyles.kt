/*
 * Exposes ThemeTypography.defaults as a static composition local, plus four TextStyle extension
 * properties that each return a copy with only the font weight changed.
 */
package config

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle as TextAppearance

val defaultTextStyle = staticCompositionLocalOf { ThemeTypography.defaults }

val TextAppearance.titleWeightStyle: TextAppearance
    get() = copy(fontWeight = FontWeight.Bold)

val TextAppearance.accentWeightStyle: TextAppearance
    get() = copy(fontWeight = FontWeight.Medium)

val TextAppearance.bodyWeightStyle: TextAppearance
    get() = copy(fontWeight = FontWeight.Normal)

val TextAppearance.headlineWeightStyle: TextAppearance
    get() = copy(fontWeight = FontWeight.SemiBold)
