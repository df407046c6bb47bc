/*
 * Fetches plans from the view model's subscription source with both arguments null.
 */
package app.subscription4

suspend fun planFetchSuspend(repository: PlanSelectionViewModel) = repository.subscriptionSource.fetchPlans(null, null)
