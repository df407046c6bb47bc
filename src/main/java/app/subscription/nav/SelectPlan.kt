package app.subscription.nav

import kotlinx.serialization.Serializable
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

/**
 * Chọn gói đăng ký; [plan] có thể null.
 */
@Serializable
public data class SelectPlan(
  public val plan: SubscriptionPlan? = null,
)
