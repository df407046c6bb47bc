/*
 * Fetches active subscriptions from billingRepository and returns that Result unchanged.
 */
package app.subscription.state

internal class LoadSubscriptionsSuspend(
    private val viewModel: SubscriptionViewModel
) : suspend () -> Result<Any?> {
    override suspend fun invoke(): Result<Any?> {
        return viewModel.billingRepository.fetchActiveSubscriptions()
    }
}
