package app.subscription.nav

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import components.PackageScreen
import subscription.TierChangeType
import vn.norsato.seenow.tv.domain.model.subscription.Tier

// The downgrade screen (moved from app/ui/common/CommonUtilsKt.kt), the upgrade screen (the plain
// form of app/config/PlayerScreenKt's renderUpgradeFlow) and their update action (moved from
// app/ui/helpers/ComposeHelpers.kt).

@Composable
fun TierChangeScreen(
    modifier: Modifier = Modifier,
    fromTier: Tier,
    toTier: Tier,
    imageUrl: String?,
    onBackClick: () -> Unit,
    onExecuteTransactionDone: () -> Unit,
    onUpdateClick: () -> Unit,
) {
    rememberUpdatedState(onExecuteTransactionDone)
    // The tier change type is always DOWNGRADE here.
    PackageScreen(
        modifier,
        fromTier,
        toTier,
        imageUrl,
        TierChangeType.DOWNGRADE,
        onExecuteTransactionDone = remember { {} },
        onBackClick = onBackClick,
        onUpdateClick = onUpdateClick,
    )
}

/** The upgrade from [fromTier] to [toTier] (renderUpgradeFlow: the same screen with UPGRADE and no image). */
@Composable
fun TierUpgradeScreen(
    modifier: Modifier = Modifier,
    fromTier: Tier,
    toTier: Tier,
    onBackClick: () -> Unit,
    onUpdateClick: () -> Unit,
) {
    PackageScreen(modifier, fromTier, toTier, null, TierChangeType.UPGRADE, remember { {} }, onBackClick, onUpdateClick)
}

fun Activity.openPlayStore() {
    val url = "https://play.google.com/store/apps/details?id=" + packageName
    val intent = Intent("android.intent.action.VIEW")
    intent.data = Uri.parse(url)
    // If no app handles the VIEW intent, startActivity throws ActivityNotFoundException.
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}
