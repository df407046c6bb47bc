/*
 * Composable destination content that shows the captured text through SettingsText; both kind
 * branches make the same call, so the kind does not change the output.
 */
package app.settings.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ui.helpers.SettingsText

class SettingsTextContent(
    private val selectedText: String,
    private val kind: Int
) {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        when (kind) {
            0 -> SettingsText(selectedText, null)
            else -> SettingsText(selectedText, null)
        }
    }
}
