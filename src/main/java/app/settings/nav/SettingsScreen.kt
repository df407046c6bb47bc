package app.settings.nav

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.config.AppTheme
import app.profile.ui.InfoRow
import app.profile.ui.appVersion
import app.profile.ui.deviceName
import vn.norsato.seenow.tv.R

/** The settings screen: its app info page (the app version, the device). Back calls [onBack]. */
@Composable
fun SettingsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    BackHandler(onBack = onBack)
    Column(Modifier.padding(48.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.settings_app_info), color = AppTheme.colors.textPrimary, style = AppTheme.typography.headline1)
        InfoRow(stringResource(R.string.profile_app_version), appVersion(context))
        InfoRow(stringResource(R.string.profile_device), deviceName())
    }
}
