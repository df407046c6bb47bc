package app.content2

import app.subscription.Transaction
import mapping.toUserSubscription
import parcel.toPrice

class SubscriptionPriceLoader(
    private val repository: SubscriptionRepository,
    private val id: Int,
    private val key: String,
) {

    /**
     * Each transaction is mapped one to one, so order and count follow the service.
     */
    suspend operator fun invoke() = repository.subscriptionService.fetchTransactionHistory(id, key)
        .transactions
        .map {
            // A missing subscription or amount stays null, and the other fields are copied
            // unchanged.
            Transaction(
                id = it.id,
                subscription = it.subscription?.toUserSubscription(),
                timestamp = it.timestamp,
                amount = it.amount?.let { toPrice(it) },
                periodStartDate = it.periodStartDate,
                periodEndDate = it.periodEndDate,
                status = it.status,
            )
        }
}
