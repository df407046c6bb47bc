package app.subscription.nav

import kotlinx.serialization.Serializable
import vn.norsato.seenow.tv.domain.model.subscription.Tier

/**
 * Navigation route for downgrading from one tier to another.
 */
@Serializable(with = DowngradePlanSerializer::class)
data class DowngradePlan(
    val fromTier: Tier,
    val toTier: Tier,
    val nextPaymentDateOfCurrentTier: String?,
)
