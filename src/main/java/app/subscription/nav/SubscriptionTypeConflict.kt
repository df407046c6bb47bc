package app.subscription.nav

import kotlinx.serialization.Serializable

/**
 * Xung đột loại đăng ký cho gói [productTierName].
 */
@Serializable
public data class SubscriptionTypeConflict(
  public val productTierName: String,
  public val isAutoRenew: Boolean,
)
