/*
 * Holds a product together with a tier as one value.
 */
package app.subscription4

import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.Tier

data class BuyPlan(
    val product: Product,
    val tier: Tier
)
