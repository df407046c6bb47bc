package app.subscription4

import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

/** Scrolls to [selectedPlan] (the first plan if it is not listed) and focuses the item at that index. */
suspend fun planIndexSelector(
    plans: j8.b_2<SubscriptionPlan>,
    controller: G.B,
    items: List<u0.y_2>,
    selectedPlan: SubscriptionPlan?,
) {
    // Any exception from scrolling or focusing is caught and dropped.
    runCatching {
        val index = plans.indexOfFirst { it.id == selectedPlan?.id }.takeIf { it > -1 } ?: 0
        G.B.f(controller, index)
        // Scrolling runs first; if items is shorter than plans, this lookup throws and is
        // swallowed.
        u0.y_2.a(items[index])
    }
}
