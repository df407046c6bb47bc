package app.subscription4

import planlist.PlanWrapper
import vn.norsato.seenow.tv.domain.model.subscription.Tier

/** Scrolls to the entry whose plan matches [tier] (the first entry if none does) and focuses [target]. */
suspend fun tierIndexSelector(
    plans: j8.b_2<PlanWrapper>,
    controller: G.B,
    target: u0.y_2,
    tier: Tier?,
) {
    // Any exception from scrolling or focusing is caught and dropped.
    runCatching {
        // With a null tier, only a plan with a null id matches; otherwise index 0.
        val index = plans.indexOfFirst { it.plan.id == tier?.id }.takeIf { it > -1 } ?: 0
        G.B.f(controller, index)
        u0.y_2.a(target)
    }
}
