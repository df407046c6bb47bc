/*
 * Describes one transaction with an optional subscription, amount and period dates. Every field
 * has a default, so any field may be missing from input.
 */
package app.model

import app.content.TransactionStatus
import kotlinx.serialization.Serializable

@Serializable
data class TransactionResponse(
    val id: String = "",
    val subscription: UserSubscriptionResponse? = null,
    val timestamp: Long = 0L,
    val amount: PriceResponse? = null,
    val periodStartDate: String? = null,
    val periodEndDate: String? = null,
    val status: TransactionStatus = TransactionStatus.UNKNOWN,
)
