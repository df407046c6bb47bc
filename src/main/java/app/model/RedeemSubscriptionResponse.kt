/*
 * Carries a redeemed subscription's identifiers, plan name and period. Every field is required.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class RedeemSubscriptionResponse(
    val subscriptionID: String,
    val subscriptionPlanID: String,
    val subscriptionPlanName: String,
    val duration: SubscriptionPeriodResponse,
)
