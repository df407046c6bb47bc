package app.subscription.nav

import kotlinx.serialization.Serializable
import vn.norsato.seenow.tv.domain.model.subscription.Tier

/** The subscription home: the products on offer and the chosen product's tiers (the component's slot 22). */
@Serializable
data object SubscriptionHome

/** The plans of [tier] (the component's slot 18 reads it under "tier"). */
@Serializable
data class TierPlans(val tier: Tier)
