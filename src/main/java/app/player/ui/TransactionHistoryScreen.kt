package app.player.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Text
import app.config.AppTheme
import app.content.PaymentProvider
import app.redeem.SignInRequired
import app.redeem.activityFactoryViewModel
import app.model.serializers.ActionItem as ErrorType
import app.subscription.state.ErrorStateContent
import app.subscription.Transaction
import app.subscription2.SubscriptionCardContent
import kotlinx.collections.immutable.ImmutableList
import vn.norsato.seenow.tv.MainApplication
import vn.norsato.seenow.tv.R

/**
 * The transaction history (the settings' section): the viewer's transactions (the component's
 * slot 30) under their header ([TransactionHistoryContent]), the first card focusable by the remote;
 * before them, while they load, a loading text, and after a failed load its error with the retry.
 * Not signed in: the sign-in offer.
 */
@Composable
fun TransactionHistoryScreen(isLoggedIn: Boolean, onLoginClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(horizontal = 35.dp), Arrangement.spacedBy(12.dp)) {
        if (!isLoggedIn) {
            Text(stringResource(R.string.transactions_title), color = AppTheme.colors.textPrimary, style = AppTheme.typography.title1)
            SignInRequired(onLoginClick)
            return@Column
        }
        val viewModel: TransactionHistoryViewModel = activityFactoryViewModel()
        val history by viewModel.transactionHistoryState.collectAsState()
        // Read as loading until its first value: the history's flow starts as the screen collects it.
        val loading by viewModel.uiState.collectAsState(true)
        val transactions = (history as? Success)?.transactions
        if (transactions == null) {
            // Loading until the first load ends; one that failed leaves no list, and its retry (the first commit's
            // SwitchingInvoker kind 12) asks for the history again.
            if (loading) {
                Text(stringResource(R.string.live_loading), color = AppTheme.colors.textSecondary)
            } else {
                ErrorStateContent(ErrorType.ERROR_DATA) { viewModel.dispatchEvent(TransactionHistoryEvent.DisplayTransactionHistory) }
            }
            return@Column
        }
        val itemFocusRequester = remember { FocusRequester() }
        val menuFocusRequester = remember { FocusRequester() }
        // With the remote flag isSubscriptionV2Enabled the plans are bought as a product's tiers: the cards name those.
        val v2 = (LocalContext.current.applicationContext as MainApplication).remoteConfig.currentConfig().isSubscriptionV2Enabled
        LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp), content = TransactionHistoryContent(transactions, itemFocusRequester, menuFocusRequester, v2))
    }
}

/**
 * One transaction's card ([TransactionHistoryContent]'s row; the first commit's is hand-called Compose, app/player/ui/PlayerTabContent
 * over MiscUtils.transactionCard): "the plan" of the product and tier ([isEnabled]) or of the plan's name over the transaction's
 * rows ([SubscriptionCardContent]), with the payment provider as its note; lighter text while focused. The first card takes
 * [itemFocusRequester]; Left on the first card and Right on the last stay on the list.
 */
@Composable
fun TransactionListItem(
    transaction: Any?,
    transactions: ImmutableList<*>,
    itemFocusRequester: FocusRequester,
    menuFocusRequester: FocusRequester,
    isEnabled: Boolean,
) {
    transaction as Transaction
    val index = transactions.indexOf(transaction)
    val focused = remember { mutableStateOf(false) }
    val titleColor = if (focused.value) AppTheme.colors.textPrimary else AppTheme.colors.textSecondary
    val subscription = transaction.userSubscription
    val name = if (isEnabled) {
        listOf(subscription?.product?.name, subscription?.tier?.name).filter { !it.isNullOrBlank() }.joinToString(" ")
    } else {
        subscription?.subscriptionPlan?.name ?: ""
    }
    val provider = subscription?.paymentProvider?.takeUnless { it == PaymentProvider.UNKNOWN || it == PaymentProvider.VTVPRIME }?.name
    val first = if (index == 0) Modifier.focusRequester(itemFocusRequester) else Modifier
    val edges = Modifier.onKeyEvent { (it.key == Key.DirectionLeft && index == 0) || (it.key == Key.DirectionRight && index == transactions.lastIndex) }
    val shape = RoundedCornerShape(6.dp)
    Card(
        onClick = {},
        modifier = edges.then(first).fillMaxWidth().wrapContentHeight().onFocusChanged { focused.value = it.isFocused },
        colors = CardDefaults.colors(containerColor = AppTheme.colors.surfaceBackground2, focusedContainerColor = AppTheme.colors.surfaceBackground2),
        scale = CardDefaults.scale(focusedScale = 1f),
        border = CardDefaults.border(
            border = Border(BorderStroke(0.5.dp, Color.Black.copy(alpha = 0.2f)), shape = shape),
            focusedBorder = Border(BorderStroke(3.dp, AppTheme.colors.surfaceBrand), shape = shape),
        ),
        content = SubscriptionCardContent(stringResource(R.string.transaction_card_title, name), titleColor, transaction, AppTheme.colors.textSecondary, provider),
    )
}
