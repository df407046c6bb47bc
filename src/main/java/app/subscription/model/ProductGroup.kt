package app.subscription.model

import vn.norsato.seenow.tv.domain.model.subscription.PriceWithPeriod
import vn.norsato.seenow.tv.domain.model.subscription.Product

/** The subscription home's offer: the lowest price (null when it failed to load) and the products. */
data class ProductGroup(val priceWithPeriod: PriceWithPeriod?, val products: List<Product>)
