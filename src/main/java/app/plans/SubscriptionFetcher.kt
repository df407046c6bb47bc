package app.plans

import app.content2.SubscriptionRepository

/**
 * The catalogue and redeem calls on the subscription repository. The component builds one per
 * use: [kind] 0 for the products, 1 for a product's tiers, 2 for the redeem screen.
 */
class SubscriptionFetcher(private val repository: SubscriptionRepository, val kind: Int) {

    /** The products on offer. */
    suspend fun getProducts() = repository.loadAccount()

    /** The tiers of the product [productId]. */
    suspend fun getTiers(productId: String) = repository.loadTerms(productId)

    /** Redeems [code]: the subscription it opened, or the server's refusal. */
    suspend fun redeem(code: String) = repository.loadSubscriptionInfo(code)
}
