/*
 * Wraps SubscriptionApi calls in suspend functions that each do their work inside runOnIo. Several
 * loaders are built with the repository itself and then invoked, which lets them reach
 * subscriptionService through it. The other functions call subscriptionService directly. Redeeming
 * a code maps the response into a RedeemSubscription, and checkActive looks up one plan in the
 * verification list.
 */
package app.content2

import app.content.BillingType
import app.content.PaymentFlow
import app.content.SubscriptionCardType
import app.context.ContextHolder
import app.coroutine.runOnIo
import app.graphql.SubscriptionApi
import app.model.RedeemSubscriptionRequest
import app.subscription.RedeemSubscription
import app.subscription.verification.SubscriptionVerificationStatus
import mapping.toSubscriptionPeriod

class SubscriptionRepository(
    val subscriptionService: SubscriptionApi,
    val resourceProvider: ContextHolder,
) {
    /**
     * Builds a PaymentUrlBuilder for the flow, plan and card, and returns whatever invoking it
     * yields.
     */
    suspend fun loadSubscription(
        paymentFlow: PaymentFlow,
        subscriptionPlanId: String,
        subscriptionCard: SubscriptionCardType,
    ) = runOnIo { PaymentUrlBuilder(paymentFlow, subscriptionPlanId, this, subscriptionCard)() }

    suspend fun loadProductDetails(products: String?, productType: BillingType?) = runOnIo {
        SubscriptionPlanFilter(this, products, productType)()
    }

    suspend fun loadSubscriptions() = runOnIo {
        PriceWithPeriodFetcher(this)()
    }

    suspend fun loadAccount() = runOnIo {
        SubscriptionListLoader(this)()
    }

    suspend fun loadTerms(subscriptionPlan: String) = runOnIo {
        EpisodeListLoader(this, subscriptionPlan)()
    }

    suspend fun loadOffer(
        from: Int,
        size: String?,
    ) = runOnIo {
        SubscriptionPriceLoader(this, from, size)()
    }

    /**
     * Cancels the given subscription and returns the service's result.
     */
    suspend fun loadPeriod(subscription: String) = runOnIo {
        subscriptionService.cancelSubscription(subscription)
    }

    suspend fun loadSubscriptionInfo(
        code: String,
    ) = runOnIo {
        // The response's duration goes through toSubscriptionPeriod, and the other fields are
        // passed across as returned.
        val codeValidation = subscriptionService.redeemCode(RedeemSubscriptionRequest(code))
        RedeemSubscription(
            subscriptionId = codeValidation.subscriptionID,
            subscriptionPlanId = codeValidation.subscriptionPlanID,
            subscriptionPlanName = codeValidation.subscriptionPlanName,
            duration = codeValidation.duration.toSubscriptionPeriod()
        )
    }

    // No subscriptions at all, or none for this plan, counts as not active.
    suspend fun checkActive(subscriptionID: String) = runOnIo {
        val status = subscriptionService.verifySubscriptions().subscriptions
        if (status.isEmpty()) return@runOnIo false
        // Matches on subscriptionPlanID rather than on a subscription id, and takes the first
        // match if several entries share the plan.
        val subscription =
            status.firstOrNull { it.subscriptionPlanID == subscriptionID } ?: return@runOnIo false
        subscription.status == SubscriptionVerificationStatus.ACTIVE
    }
}
