/*
 * Groups a subscription id with its plan's id, name and period.
 */
package app.subscription

import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPeriod

data class RedeemSubscription(
    val subscriptionId : String,
    val subscriptionPlanId : String,
    val subscriptionPlanName : String,
    val duration: SubscriptionPeriod
)
