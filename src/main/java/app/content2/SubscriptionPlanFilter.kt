/*
 * Fetches subscription plans, maps each response to the domain SubscriptionPlan, drops responses
 * the mapper turns into null, and keeps only plans that offer at least one payment method.
 */
package app.content2

import app.content.BillingType
import app.mapper.SubscriptionPlanMapper
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

class SubscriptionPlanFilter(
    private val subscriptionRepository: SubscriptionRepository,
    private val studioId: String?,
    private val request: BillingType?
) : suspend () -> List<SubscriptionPlan> {
    override suspend fun invoke(): List<SubscriptionPlan> {
        // studioId and the billing type may each be null and are passed to the service as they
        // are.
        val responses =
            subscriptionRepository.subscriptionService.fetchPlans(studioId, request)
        return responses
            .mapNotNull { SubscriptionPlanMapper.run { it.toSubscriptionPlanModel() } }
            .filter { it.paymentMethods.isNotEmpty() }
    }
}
