/*
 * Captures the television flag and three click callbacks and exposes a composable destination
 * lambda that renders MainSettingsContent with them; the back stack entry is unused.
 */
package app.settings.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.settings.main.MainSettingsContent

class SettingsScreenContent(
    private val isTelevision: Boolean,
    private val onSimpleItemClick: () -> Unit,
    private val onDialogItemClick: () -> Unit,
    private val onContentClick: (Any?) -> Unit
) {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        MainSettingsContent(null, isTelevision, onSimpleItemClick, onDialogItemClick, null, onContentClick)
    }
}
