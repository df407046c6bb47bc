package app.settings.nav

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.profile.ui.AppInfoPage
import vn.norsato.seenow.tv.R

/** The settings screen: its app info page (the device, the app version). Back calls [onBack]. */
@Composable
fun SettingsScreen(onBack: () -> Unit) {
    AppInfoPage(stringResource(R.string.settings_app_info), onBack)
}
