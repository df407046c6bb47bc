package vn.norsato.seenow.tv.domain.model.subscription

import kotlinx.serialization.Serializable

/** Which kind of plan a SubscriptionPlan came from. */
@Serializable
enum class SubscriptionPlanType {
    MAIN_PLAN,
    ADD_ON_PLAN,
    PARTNER_PLAN,
}
