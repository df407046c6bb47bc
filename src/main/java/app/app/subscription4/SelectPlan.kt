package app.subscription4

import app.ui.common.CommonUtilsKt
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

/**
 * Holds the one plan that was chosen.
 */
data class SelectPlan(
    val plan: SubscriptionPlan
) : CommonUtilsKt()
