package app.profile.ui

import android.content.Context
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.device.auth.DeviceInfo
import controls.LabelledActionButton
import styles.keyButtonStyle
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.config.AppTheme
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2

/** The app's version name, as the package manager reports it. */
fun appVersion(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

/** The device's name as its owner set it in the system settings; not every device has one. */
fun deviceName(context: Context): String = Settings.Global.getString(context.contentResolver, "device_name").orEmpty()

/** One line of an info page: [label], then [value]. */
@Composable
fun InfoRow(label: String, value: String) {
    Row(Modifier.padding(vertical = 6.dp)) {
        Text(label, Modifier.width(180.dp), color = AppTheme.colors.textSecondary, style = AppTheme.typography.body1)
        Text(value, color = AppTheme.colors.textPrimary, style = AppTheme.typography.body1)
    }
}

/** A page titled [title] with the device and the app version, then [more]. Back calls [onBack]. */
@Composable
fun AppInfoPage(title: String, onBack: () -> Unit, more: @Composable () -> Unit = {}) {
    val context = LocalContext.current
    BackHandler(onBack = onBack)
    Column(Modifier.padding(48.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, color = AppTheme.colors.textPrimary, style = AppTheme.typography.headline1)
        InfoRow(stringResource(R.string.profile_device), deviceName(context))
        InfoRow(stringResource(R.string.profile_app_version), appVersion(context))
        more()
    }
}

/**
 * The profile page: the device, the app version, the signed-in viewer ([user], null until it
 * loads), the devices watching on the account ([devices], null while they load) and the sign-out,
 * which [onSignOut] does once confirmed. Back calls [onBack].
 */
@Composable
fun ProfileScreen(user: UserProfileV2?, devices: Result<List<DeviceInfo>>?, onSignOut: () -> Unit, onBack: () -> Unit) {
    var confirming by remember { mutableStateOf(false) }
    AppInfoPage(stringResource(R.string.profile_title), onBack) {
        if (user != null) InfoRow(stringResource(R.string.profile_user), listOf(user.name, user.email).filter { it.isNotBlank() }.joinToString("  •  "))
        Text(stringResource(R.string.profile_devices), color = AppTheme.colors.textSecondary, style = AppTheme.typography.headline2)
        devices?.getOrNull()?.forEach { device ->
            InfoRow(device.name.orEmpty(), listOfNotNull(device.manufacturer, device.model).joinToString(" "))
        }
        LabelledActionButton(Modifier, stringResource(R.string.profile_logout), PaddingValues(16.dp, 8.dp), keyButtonStyle) { confirming = true }
    }
    LogoutConfirmDialog(
        visible = confirming,
        onConfirm = { confirming = false; onSignOut() },
        onCancel = { confirming = false },
        onDismiss = { confirming = false },
    )
}
