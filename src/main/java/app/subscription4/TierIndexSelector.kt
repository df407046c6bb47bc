package app.subscription4

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import app.subscription.model.PlanWrapper
import kotlinx.collections.immutable.ImmutableList
import vn.norsato.seenow.tv.domain.model.subscription.Tier

/** Scrolls to the entry whose plan matches [tier] (the first entry if none does) and focuses [target]. */
suspend fun tierIndexSelector(
    plans: ImmutableList<PlanWrapper>,
    controller: LazyListState,
    target: FocusRequester,
    tier: Tier?,
) {
    // Any exception from scrolling or focusing is caught and dropped.
    runCatching {
        // With a null tier, only a plan with a null id matches; otherwise index 0.
        val index = plans.indexOfFirst { it.plan.id == tier?.id }.takeIf { it > -1 } ?: 0
        controller.scrollToItem(index)
        target.requestFocus()
    }
}
