/*
 * Plan click callback: forwards its stored plan, never the clicked argument, to onSelect, and only
 * while enabled is false.
 */
package app.subscription4

import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

class PlanClickHandler(
    private val enabled: Boolean,
    private val onSelect: (SubscriptionPlan?) -> Unit,
    private val plan: SubscriptionPlan,
) : (SubscriptionPlan) -> Unit {
    override fun invoke(it: SubscriptionPlan) {
        if (!enabled) onSelect(plan)
    }
}
