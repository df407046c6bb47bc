package app.subscription.state

import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription

/**
 * Event asking to turn off auto-renewal for the given subscription.
 */
data class TurnOffAutoRenewalEvent(val subscription: UserSubscription) : Action {
    override fun toString(): String = "TurnOffAutoRenewal(subscription=$subscription)"
}
