/*
 * Fetches the lowest-priced plan and pairs its converted price and subscription period into one
 * PriceWithPeriod value.
 */
package app.content2

import mapping.toPrice
import mapping.toSubscriptionPeriod as toPeriod
import vn.norsato.seenow.tv.domain.model.subscription.PriceWithPeriod

class PriceWithPeriodFetcher(private val repository: SubscriptionRepository) {

    suspend operator fun invoke() = repository.subscriptionService.fetchLowestPricePlan().let {
        PriceWithPeriod(it.price.toPrice(), it.period.toPeriod())
    }
}
