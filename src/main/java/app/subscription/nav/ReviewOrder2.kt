package app.subscription.nav

import kotlinx.serialization.Serializable
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.Tier

/**
 * Đặt hàng với [product] và [tier].
 */
@Serializable
public data class ReviewOrder2(
  public val product: Product,
  public val tier: Tier,
)
