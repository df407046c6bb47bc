/*
 * Fetches the transaction history for an id and optional key, then maps each raw transaction to a
 * Transaction.
 */
package app.content2

import app.subscription.Transaction
import mapping.toUserSubscription
import mapping.toPrice

class SubscriptionPriceLoader(
    private val repository: SubscriptionRepository,
    private val id: Int,
    private val key: String?,
) {

    suspend operator fun invoke() = repository.subscriptionService.fetchTransactionHistory(id, key)
        .transactions
        .map {
            Transaction(
                id = it.id,
                userSubscription = it.subscription?.toUserSubscription(),
                timeStamp = it.timestamp,
                price = it.amount?.toPrice(),
                periodStartDate = it.periodStartDate,
                periodEndDate = it.periodEndDate,
                transactionStatus = it.status,
            )
        }
}
