/*
 * Maps a product response to the domain Product, converting its tiers in order with toTier.
 */
package app.io

import app.codec.toTier
import app.model.ProductResponse as ProductDto
import vn.norsato.seenow.tv.domain.model.subscription.Product

fun ProductDto.toProduct(): Product {
    return Product(
        this.id,
        this.name,
        this.tiers.map { it.toTier() }
    )
}
