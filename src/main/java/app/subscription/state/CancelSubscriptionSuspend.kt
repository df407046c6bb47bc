/*
 * Calls loadPeriod for the subscription carried by a TurnOffAutoRenewalEvent and returns that
 * Result unchanged.
 */
package app.subscription.state

internal class CancelSubscriptionSuspend(
    private val viewModel: SubscriptionViewModel,
    private val event: TurnOffAutoRenewalEvent
) : suspend () -> Result<Any?> {
    override suspend fun invoke(): Result<Any?> {
        return viewModel.subscriptionRepository.loadPeriod(event.subscription.id)
    }
}
