package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.config.AppTheme
import app.subscription.nav.focusFirst
import controls.LabelledActionButton
import styles.keyButtonStyle
import subscription.TierChangeType
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model.subscription.Tier

/**
 * The change from [fromTier] to [toTier] ([tierChangeType]) as the TV shows it (the first commit's
 * ChangeTierContent): the tiers, a title and a message, an update button ([onUpdateClick], focused
 * first) and a back button ([onBackClick]). The TV runs no tier change itself:
 * [onExecuteTransactionDone] is not called from here.
 */
@Composable
fun PackageScreen(
    modifier: Modifier,
    fromTier: Tier,
    toTier: Tier,
    imageUrl: String?,
    tierChangeType: TierChangeType,
    onExecuteTransactionDone: () -> Unit,
    onBackClick: () -> Unit,
    onUpdateClick: () -> Unit,
) {
    Column(modifier.fillMaxSize().padding(horizontal = 160.dp), Arrangement.spacedBy(12.dp, Alignment.CenterVertically), Alignment.CenterHorizontally) {
        Text(stringResource(R.string.tier_change_title), color = AppTheme.colors.textPrimary, style = AppTheme.typography.title1)
        Text("${fromTier.name} → ${toTier.name}", color = AppTheme.colors.textPrimary)
        Text(stringResource(R.string.tier_change_message), color = AppTheme.colors.textSecondary)
        LabelledActionButton(Modifier.width(212.dp).focusFirst(0, tierChangeType), stringResource(R.string.tier_change_update), PaddingValues(8.dp), keyButtonStyle, onUpdateClick)
        LabelledActionButton(Modifier.width(160.dp), stringResource(R.string.tier_change_back), PaddingValues(8.dp), keyButtonStyle, onBackClick)
    }
}
