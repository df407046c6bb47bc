package app.subscription4

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.collections.immutable.ImmutableList
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

/** Scrolls to [selectedPlan] (the first plan if it is not listed) and focuses the item at that index. */
suspend fun planIndexSelector(
    plans: ImmutableList<SubscriptionPlan>,
    controller: LazyListState,
    items: List<FocusRequester>,
    selectedPlan: SubscriptionPlan?,
) {
    // Any exception from scrolling or focusing is caught and dropped.
    runCatching {
        val index = plans.indexOfFirst { it.id == selectedPlan?.id }.takeIf { it > -1 } ?: 0
        controller.scrollToItem(index)
        // Scrolling runs first; if items is shorter than plans, this lookup throws and is
        // swallowed.
        items[index].requestFocus()
    }
}
