package app.subscription4

import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

/**
 * Holds the one plan that was chosen.
 */
data class SelectPlan(
    override val plan: SubscriptionPlan
) : SelectPlanUiAction, PlanHolder
