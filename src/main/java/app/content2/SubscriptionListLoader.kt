/*
 * Fetches the product list and maps each entry to a product model.
 */
package app.content2

import app.io.toProduct

class SubscriptionListLoader(private val repository: SubscriptionRepository) {

    suspend operator fun invoke() = repository.subscriptionService.fetchProducts().map { it.toProduct() }
}
