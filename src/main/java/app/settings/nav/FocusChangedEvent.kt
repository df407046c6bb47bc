/*
 * Wraps a setting section so it can be emitted on the settings view model's events flow.
 */
package app.settings.nav

import app.settings.nav.SettingSection as ContentInfo

data class FocusChangedEvent(val settingSection: ContentInfo) {
    override fun toString(): String = "FocusChanged(settingSection=$settingSection)"
}
