/*
 * Folds loaded plans and user plan ids into the UI state and stops loading.
 */
package app.subscription4

import kotlinx.collections.immutable.toPersistentList as asPersistentList
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

class InitialStateReducer(
    private val plans: List<SubscriptionPlan>,
    private val source: PlanSelectionViewModel,
    private val userPlanIds: List<String?>,
) : Transform {
    /**
     * Keeps any current selection, then falls back to source.plan, then the first plan, else null.
     */
    override fun reduce(state: SelectPlanUiState) = state.copy(
        isLoading = false,
        selectedPlan = state.selectedPlan ?: source.plan ?: plans.firstOrNull(),
        plans = plans.asPersistentList(),
        userPlanIds = userPlanIds.asPersistentList()
    )
}
