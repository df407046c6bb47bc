package app.subscription4

import app.content.SubscriptionStatus
import app.io.data
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2

/** One step of the plan screen's state: the state after it, from the state before. */
fun interface Transform {
    fun reduce(state: SelectPlanUiState): SelectPlanUiState
}

/** Anything that carries the plan to select. */
interface PlanHolder {
    val plan: SubscriptionPlan
}

/** What the plan screen asks of its view model: [SelectPlan] the plan chosen, or a (re)load. */
sealed interface SelectPlanUiAction {
    /** Load (again) the plans on offer. */
    data object PlanLoad : SelectPlanUiAction
}

/** A step for the plan screen's state, from an action or from a load. */
class SelectPlanDataLoaded(val transform: Transform) {
    constructor(select: SelectPlan) : this(ErrorOrSelectionReducer(select, 1))
}

fun SelectPlanUiState.reduce(data: SelectPlanDataLoaded): SelectPlanUiState = data.transform.reduce(this)

/**
 * The plans on offer with the names of the viewer's active plans: the list, the plan preselected
 * and the ones the viewer holds; the load's error in their place when it failed.
 */
suspend fun loadPlans(viewModel: PlanSelectionViewModel): Transform {
    val result = planFetchSuspend(viewModel)
    val profile = viewModel.sessionState.session.state.value.data as UserProfileV2?
    val activeNames = profile?.subscriptions.orEmpty()
        .filter { it.status == SubscriptionStatus.ACTIVE }
        .mapNotNull { it.subscriptionPlan?.name }
    return result.fold(
        { InitialStateReducer(it, viewModel, activeNames) },
        { ErrorOrSelectionReducer(it, 0) },
    )
}
