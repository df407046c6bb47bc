/*
 * Holds a flag, two callbacks and a kind, and exposes a composable destination lambda that renders
 * one of three switch or options screens chosen by kind; the back stack entry is ignored.
 */
package app.settings.nav

import android.support.v4.media.session.s_2
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.settings.selection.SettingsSwitch
import app.ui.helpers.SettingsOptionsContent

class SettingsSwitchContent(
    private val isEnabled: Boolean,
    private val onIncrement: () -> Unit,
    private val onDecrement: Function<Unit>,
    private val kind: Int
) {
    // Kinds 0 and 1 take a one-argument callback, kind 2 a no-argument one.
    @Suppress("UNCHECKED_CAST")
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        when (kind) {
            // Kind 0 renders SettingsSwitch with the flag, the no-argument callback and the
            // one-argument callback.
            0 -> SettingsSwitch(null, isEnabled, onIncrement, onDecrement as (Any?) -> Unit, null)
            // Kind 1 passes the same values to s_2.c, with the one-argument callback placed last.
            1 -> s_2.c(null, isEnabled, onIncrement, null, onDecrement as (Any?) -> Unit)
            else -> SettingsOptionsContent(null, isEnabled, onIncrement, onDecrement as () -> Unit, null)
        }
    }
}
