package app.subscription4

import app.error.toActionItem as failure

/** Kind 0 records [value] as a load failure; any other kind selects the plan held by [value]. */
class ErrorOrSelectionReducer(private val value: Any, private val kind: Int) : Transform {
    override fun reduce(state: SelectPlanUiState): SelectPlanUiState = when (kind) {
        // value must be a Throwable for kind 0 and a PlanHolder otherwise, else the cast throws.
        0 -> state.copy(isLoading = false, error = (value as Throwable).failure())

        else -> state.copy(selectedPlan = (value as PlanHolder).plan)
    }
}
