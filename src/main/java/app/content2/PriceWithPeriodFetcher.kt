package app.content2

import billing.toPeriod
import parcel.toPrice
import vn.norsato.seenow.tv.domain.model.subscription.PriceWithPeriod

class PriceWithPeriodFetcher(private val repository: SubscriptionRepository) {

    /**
     * Converts the single lowest-price plan into a PriceWithPeriod.
     */
    suspend operator fun invoke() = repository.subscriptionService.fetchLowestPricePlan().let {
        PriceWithPeriod(toPrice(it.price), it.period.toPeriod())
    }
}
