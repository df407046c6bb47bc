package app.subscription.nav

import kotlinx.serialization.Serializable
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.Tier

/**
 * Chọn hình thức thanh toán cho [plan].
 */
@Serializable
public data class SelectPayment(
  public val plan: SubscriptionPlan,
  public val tier: Tier?,
)
