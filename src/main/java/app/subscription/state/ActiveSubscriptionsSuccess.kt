/*
 * Success state of the plans result that holds the user's active subscriptions as an immutable
 * list.
 */
package app.subscription.state

import kotlinx.collections.immutable.ImmutableList
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription

data class ActiveSubscriptionsSuccess(val activeSubscriptions: ImmutableList<UserSubscription>) : PlanResult() {
    override fun toString(): String = "Success(activeSubscriptions=$activeSubscriptions)"
}
