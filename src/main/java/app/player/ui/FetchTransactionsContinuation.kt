/*
 * Calls the repository's loadOffer with 50 and null and returns its result unchanged.
 */
package app.player.ui

import app.content2.SubscriptionRepository

class FetchTransactionsContinuation(
    private val subscriptionRepository: SubscriptionRepository
) {
    suspend operator fun invoke() = subscriptionRepository.loadOffer(50, null)
}
