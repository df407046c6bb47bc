/*
 * Enum of fixed composable destination content; each entry renders one screen with null arguments
 * and ignores the back stack entry.
 */
package app.settings.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ui.content.ContentScreen
import app.ui.device.DeviceNameSectionOrNull
import app.ui.helpers.SettingsTextEntry

enum class SettingsRouteContent(
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    MAIN({ ContentScreen(null, null) }),
    DETAIL({ DeviceNameSectionOrNull(null) }),
    EXTRA({ SettingsTextEntry(null) })
}
