/*
 * Holds the current and target tiers plus an optional next payment date string.
 */
package app.subscription4

import vn.norsato.seenow.tv.domain.model.subscription.Tier

data class DowngradePlan(
    val fromTier: Tier,
    val toTier: Tier,
    val nextPaymentDateOfCurrentTier: String?
)
