/*
 * Holds the current tier and the tier being moved to.
 */
package app.subscription4

import vn.norsato.seenow.tv.domain.model.subscription.Tier

data class UpgradePlan(
    val fromTier: Tier,
    val toTier: Tier
)
