package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import android.support.v4.media.session.s_2
import app.config.AppTheme
import app.redeem.SignInRequired
import app.redeem.activityFactoryViewModel
import app.subscription.Transaction
import pricing.PriceTexts
import vn.norsato.seenow.tv.R

/**
 * The transaction history (the settings' section): the viewer's transactions (the component's
 * slot 30), each with its plan, amount, date and status. Not signed in: the sign-in offer.
 */
@Composable
fun TransactionHistoryScreen(isLoggedIn: Boolean, onLoginClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(horizontal = 35.dp), Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.transactions_title), color = AppTheme.colors.textPrimary, style = AppTheme.typography.title1)
        if (!isLoggedIn) {
            SignInRequired(onLoginClick)
            return@Column
        }
        val viewModel: TransactionHistoryViewModel = activityFactoryViewModel()
        val history by viewModel.transactionHistoryState.collectAsState()
        val transactions = (history as? Success)?.transactions?.filterIsInstance<Transaction>() ?: return@Column
        LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (transactions.isEmpty()) item { Text(stringResource(R.string.transactions_none), color = AppTheme.colors.textSecondary) }
            items(transactions, key = { it.id }) { transaction ->
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    val subscription = transaction.userSubscription
                    Text(subscription?.planName ?: subscription?.subscriptionPlan?.name.orEmpty(), color = AppTheme.colors.textPrimary)
                    Text(
                        listOfNotNull(transaction.price?.let(PriceTexts::formatPrice), s_2.C(transaction.timeStamp, "dd/MM/yyyy HH:mm"), transaction.transactionStatus.name)
                            .joinToString("  •  "),
                        color = AppTheme.colors.textSecondary,
                    )
                }
            }
        }
    }
}
