/*
 * Describes one transaction: its id, time stamp, price and status, an optional user subscription
 * and its period dates, plus a discount that callers may leave out.
 */
package app.subscription

import app.content.TransactionStatus
import vn.norsato.seenow.tv.domain.model.subscription.Price
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription

/**
 * Period dates stay as nullable strings; no parsing happens here.
 */
data class Transaction(
    val id: String,
    val userSubscription: UserSubscription?,
    val timeStamp: Long,
    val discount: Float,
    val price: Price?,
    val periodStartDate: String?,
    val periodEndDate: String?,
    val transactionStatus: TransactionStatus,
) {
    // Callers give no discount; it is always zero.
    constructor(
        id: String,
        userSubscription: UserSubscription?,
        timeStamp: Long,
        price: Price?,
        periodStartDate: String?,
        periodEndDate: String?,
        transactionStatus: TransactionStatus,
    ) : this(id, userSubscription, timeStamp, 0.0f, price, periodStartDate, periodEndDate, transactionStatus)
}
