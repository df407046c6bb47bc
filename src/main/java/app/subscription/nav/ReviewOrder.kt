package app.subscription.nav

import kotlinx.serialization.Serializable
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

/**
 * Đặt hàng cho [plan].
 */
@Serializable
public data class ReviewOrder(
  public val plan: SubscriptionPlan,
)
