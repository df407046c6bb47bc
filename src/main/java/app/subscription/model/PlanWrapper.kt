package app.subscription.model

import vn.norsato.seenow.tv.domain.model.subscription.Tier

/** A tier of the chosen product with what the viewer's subscription makes of it. */
data class PlanWrapper(val plan: Tier, val status: TierStatus)
