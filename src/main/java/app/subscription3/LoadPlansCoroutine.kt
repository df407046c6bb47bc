/*
 * Loads the plans for the view model's tier. On success it publishes them as a success UI state
 * and selects the first plan, which is null for an empty list. Any other failure becomes a failure
 * UI state.
 */
package app.subscription3

import app.errors.toFailure as fromThrowable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import vn.norsato.seenow.tv.base.UiState.Failure as FailureState
import vn.norsato.seenow.tv.base.UiState.Success as ProfileSource

class LoadPlansCoroutine(private val viewModel: PlanSelectionViewModel) {
  suspend operator fun invoke(): Unit {
      viewModel.productRepository.fetchPlans(viewModel.tier.id, null)
          .onSuccess { plans ->
              viewModel.mutableUiState.update { ProfileSource(plans) }
              viewModel.mutableState.update { plans.firstOrNull() }
          }
          .onFailure { t ->
              if (t is CancellationException) throw t
              viewModel.mutableUiState.update {
                  FailureState(
                      t.fromThrowable())
              }
          }
    }
}
