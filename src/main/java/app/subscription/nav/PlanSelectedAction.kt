/*
 * A selected plan goes through invoke into onPlanSelected. That builds one analytics event from
 * the plan's id, formatted price and billing type name, hands it to the activity view model's
 * event channel, and only then calls navigate with the same plan.
 */
package app.subscription.nav

import app.analytics.AnalyticsEvent
import app.subscription.nav.SubscriptionState as SubscriptionsViewModel
import pricing.PriceTexts
import vn.norsato.seenow.tv.domain.model.subscription.Price
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionsActivity

/**
 * A plan chosen on the subscription screens (moved from app.core.StateEffectRunner, kind 15): reported
 * to the analytics through the activity's view model ([SubscriptionState.eventChannel]), then [navigate]
 * opens its next screen.
 */
class PlanSelectedAction(
    private val owner: SubscriptionsActivity,
    private val navigate: (SubscriptionPlan) -> Unit,
) : (SubscriptionPlan) -> Unit {

    override fun invoke(plan: SubscriptionPlan) {
        onPlanSelected(plan)
    }

    /**
     * This takes Any? and returns Unit. The cast throws on anything but a SubscriptionPlan, which
     * invoke's typed parameter rules out.
     */
    private fun onPlanSelected(item: Any?): Any {
        val plan = item as SubscriptionPlan
        val activity = owner
        val viewModel = activity.viewModel.value
        val price: Price? = plan.price
        val formatted = if (price != null) {
            PriceTexts.formatPrice(price)
        } else {
            null
        }
        // A plan with no price is still reported, with an empty price text rather than null.
        val priceText = formatted ?: ""
        val billingCycle = plan.billingType.name
        val planId = plan.id
        val event = AnalyticsEvent(
            "subscription_plan_select",
            mapOf(
                Pair("plan_id", planId),
                Pair("price", priceText),
                Pair("billing_cycle", billingCycle),
                Pair("discount", null),
                Pair("currency", null)
            )
        )
        viewModel.eventChannel.logEvent(event)
        navigate(plan)
        return Unit
    }
}
