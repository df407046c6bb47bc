/*
 * A single callback type whose kind picks one settings view model update. Kind 0 stores the menu
 * focus from a FocusState. Kind 1 emits a FocusChangedEvent for a SettingSection. Any other kind
 * stores the content focus, and a mismatched argument type throws ClassCastException.
 */
package app.settings.nav

import androidx.compose.ui.focus.FocusState
import app.settings.nav.SettingSection as ContentInfo
import app.settings.nav.SettingsViewModel as SettingsScreenState

class SettingsStateUpdater(
    private val state: SettingsScreenState,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val focusState = arg as FocusState
                state.isMenuFocused = focusState.isFocused
            }
            1 -> {
                val section = arg as ContentInfo
                state.events.tryEmit(FocusChangedEvent(section))
            }
            else -> {
                val focusState = arg as FocusState
                state.isContentFocused = focusState.isFocused
            }
        }
    }
}
