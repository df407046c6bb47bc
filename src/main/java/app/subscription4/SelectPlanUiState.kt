/*
 * Immutable plan-selection screen state that reducers replace via copy; the defaults describe an
 * empty, idle, error-free screen.
 */
package app.subscription4

import app.model.serializers.ActionItem
import kotlinx.collections.immutable.ImmutableList as b_2
import kotlinx.collections.immutable.persistentListOf
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

data class SelectPlanUiState(
    val isLoading: Boolean = false,
    val error: ActionItem? = null,
    val selectedPlan: SubscriptionPlan? = null,
    val plans: b_2<SubscriptionPlan> = persistentListOf(),
    val userPlanIds: b_2<String?> = persistentListOf(),
) {
    companion object {
        /**
         * Starting state shows loading until a reducer clears isLoading.
         */
        val DEFAULT = SelectPlanUiState(isLoading = true)
    }
}
