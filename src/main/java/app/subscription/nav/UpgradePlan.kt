package app.subscription.nav

import kotlinx.serialization.Serializable
import vn.norsato.seenow.tv.domain.model.subscription.Tier

/**
 * Nâng cấp gói từ [fromTier] lên [toTier].
 */
@Serializable
public data class UpgradePlan(
  public val fromTier: Tier,
  public val toTier: Tier,
)
