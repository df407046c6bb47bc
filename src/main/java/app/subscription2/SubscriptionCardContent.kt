/*
 * Builds the body of a subscription card as a ColumnScope lambda: a padded column with a header
 * row holding the title and a shortened subscription id, then a 12 dp spaced list of label and
 * value entries. Each entry goes to PlayerComposables.fetchWithRedirects with the caller's label
 * colour. Values use the caller's text colour, except status, whose colour comes from the theme.
 * The status, period and note entries appear only when their data is present, while purchase date
 * and price always appear.
 */
package app.subscription2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.config.AppTheme
import config.titleWeightStyle
import config.accentWeightStyle
import app.content.TransactionStatus
import app.resources.UiHelpers
import app.subscription.Transaction
import pricing.PriceTexts
import app.codec.VerticalSpacer
import app.config.PlayerComposables
import java.text.SimpleDateFormat
import java.util.Locale
import vn.norsato.seenow.tv.R

/**
 * This function is not composable itself: it captures the arguments and returns a lambda that the
 * caller must invoke inside a ColumnScope.
 */
fun SubscriptionCardContent(
    title: String,
    textColor: Color,
    subscription: Transaction,
    labelColor: Color,
    note: String?
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(horizontal = 26.dp, vertical = 22.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = textColor,
                style = AppTheme.typography.title3.titleWeightStyle
            )
            // Keeps at most the first 12 characters of the id, or the whole id if it is shorter.
            // remember recomputes it only when subscription changes.
            val shortId = remember(subscription) { subscription.id.take(12) }
            Text(
                text = stringResource(R.string.subscription_code_format, shortId),
                color = textColor,
                style = AppTheme.typography.body2.accentWeightStyle
            )
        }

        // Passes 18 to VerticalSpacer in this column's scope, between the header row and the
        // detail list.
        VerticalSpacer(this, 18, null)

        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // UNKNOWN hides the whole status entry, so the UNKNOWN branch below only makes the
            // when expression complete and is never shown.
            if (subscription.transactionStatus != TransactionStatus.UNKNOWN) {
                val statusLabel = stringResource(R.string.subscription_status_label)
                val statusText = when (subscription.transactionStatus) {
                    TransactionStatus.ACTIVE -> stringResource(R.string.status_active)
                    TransactionStatus.PENDING -> stringResource(R.string.status_pending)
                    TransactionStatus.EXPIRED -> stringResource(R.string.status_expired)
                    TransactionStatus.UNKNOWN -> ""
                }

                // Only ACTIVE uses the success colour. PENDING and every other status fall back to
                // surfaceBrand.
                val statusColor = when (subscription.transactionStatus) {
                    TransactionStatus.ACTIVE -> AppTheme.colors.supportSuccess
                    TransactionStatus.PENDING -> AppTheme.colors.surfaceBrand
                    else -> AppTheme.colors.surfaceBrand
                }

                PlayerComposables.fetchWithRedirects(
                    modifier = null,
                    label = statusLabel,
                    value = statusText,
                    labelColor = labelColor,
                    valueColor = statusColor
                )
            }

            // The quoted word in the pattern is literal text, so the value reads as day, that
            // word, month, then a four-digit year.
            PlayerComposables.fetchWithRedirects(
                modifier = null,
                label = stringResource(R.string.subscription_purchase_date_label),
                value = SimpleDateFormat("dd 'th\u00e1ng' MM, yyyy", Locale("vi_VN")).format(subscription.timeStamp),
                labelColor = labelColor,
                valueColor = textColor
            )

            val periodText = subscription.periodStartDate
            val endDate = subscription.periodEndDate
            // Both dates present gives "start - end". Only the start uses content_started_label,
            // and only the end uses content_expired_label. When both are null or blank, the result
            // is an empty string, which hides the entry below.
            val expirationText = if (!periodText.isNullOrBlank() || !endDate.isNullOrBlank()) {
                if (!periodText.isNullOrBlank()) {
                    if (!endDate.isNullOrBlank()) {
                        "${UiHelpers.formatDateVietnamese(periodText)} - ${UiHelpers.formatDateVietnamese(endDate)}"
                    } else {
                        // formatDateVietnamese can return null here, and that null is replaced
                        // with an empty argument.
                        stringResource(
                            R.string.content_started_label,
                            UiHelpers.formatDateVietnamese(periodText) ?: ""
                        )
                    }
                } else {
                    stringResource(
                        R.string.content_expired_label,
                        endDate?.let { UiHelpers.formatDateVietnamese(it) } ?: ""
                    )
                }
            } else {
                ""
            }

            if (expirationText.isNotEmpty()) {
                PlayerComposables.fetchWithRedirects(
                    modifier = null,
                    label = stringResource(R.string.subscription_expiration_date_label),
                    value = expirationText,
                    labelColor = labelColor,
                    valueColor = textColor
                )
            }

            // A null price still shows the entry, with an empty value.
            PlayerComposables.fetchWithRedirects(
                modifier = null,
                label = stringResource(R.string.subscription_price_label),
                value = subscription.price?.let(PriceTexts::formatPrice) ?: "",
                labelColor = labelColor,
                valueColor = textColor
            )

            // Only null hides the note; an empty string still shows an entry.
            if (note != null) {
                PlayerComposables.fetchWithRedirects(
                    modifier = null,
                    label = stringResource(R.string.subscription_note_label),
                    value = note,
                    labelColor = labelColor,
                    valueColor = textColor
                )
            }
        }
    }
}
