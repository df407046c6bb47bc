/*
 * Fetches a single plan by its id from the view model's tier repository and returns that result as
 * is.
 */
package app.subscription3

import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

class PlanFetchCoroutine(private val viewModel: PlanSelectionViewModel, private val plan: SubscriptionPlan) {
  suspend operator fun invoke(): Result<Any?> {
      return viewModel.tierRepository.fetchPlan(plan.id)
  }
}
