/*
 * Composable destination content that renders SettingsToggle with the captured callback and
 * enabled flag, ignoring the back stack entry.
 */
package app.settings.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ui.helpers.SettingsToggle

class SettingsToggleContent(
    private val isEnabled: Boolean,
    private val onToggle: () -> Unit
) {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SettingsToggle(onToggle, null, isEnabled)
    }
}
