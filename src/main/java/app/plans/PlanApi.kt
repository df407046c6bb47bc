package app.plans

import app.content.BillingType
import app.content.PaymentFlow
import app.content.SubscriptionCardType
import app.content2.SubscriptionRepository

/**
 * The plan screens' calls on the subscription repository. The component builds one per use:
 * [kind] 0 for the payment step, 1 for the lowest price on offer, 2 for a tier's plans, 3 for
 * the state of a bought plan.
 */
class PlanApi(private val repository: SubscriptionRepository, val kind: Int) {

    /** The lowest price on offer, with its period. */
    suspend fun getPrice() = repository.loadSubscriptions()

    /** Whether the plan [planId] is active for the viewer: false until its payment went through. */
    suspend fun fetchPlan(planId: String) = repository.checkActive(planId)

    /** The plans of the tier [tierId] for [billingType]; every plan on offer when both are null. */
    suspend fun fetchPlans(tierId: String?, billingType: BillingType?) =
        repository.loadProductDetails(tierId, billingType)

    /** Buys [planId] through [flow]: the subscription opened, with its payment URL (it stays unpaid until paid). */
    suspend fun createSubscription(flow: PaymentFlow, planId: String) =
        repository.loadSubscription(flow, planId, SubscriptionCardType.UNKNOWN)
}
