/*
 * Fetches the tiers for the held ids string and maps each one to a tier model.
 */
package app.content2

import app.codec.toTier

class EpisodeListLoader(
    private val repository: SubscriptionRepository,
    private val ids: String
) {

    suspend operator fun invoke() = repository.subscriptionService.fetchTiers(ids).map { it.toTier() }
}
