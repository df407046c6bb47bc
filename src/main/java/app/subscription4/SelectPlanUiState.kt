package app.subscription4

import app.model.serializers.ActionItem
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

data class SelectPlanUiState(
    val isLoading: Boolean = false,
    val error: ActionItem? = null,
    val selectedPlan: SubscriptionPlan? = null,
    val plans: j8.b_2<SubscriptionPlan> = k8.g_2.d,
    val userPlanIds: j8.b_2<String?> = k8.g_2.d,
) {
    companion object {
        /**
         * Starts in loading state until a reducer sets isLoading to false.
         */
        val DEFAULT = SelectPlanUiState(isLoading = true)
    }
}
