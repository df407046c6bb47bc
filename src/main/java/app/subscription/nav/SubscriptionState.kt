package app.subscription.nav

import androidx.lifecycle.ViewModel
import app.graphql.DrmTodayClient
import app.webrtc.PeerConnectionManager

/**
 * SubscriptionsActivity's view model: the viewer's account ([session]) and the analytics of the
 * subscription screens ([eventChannel]: a chosen plan is reported there).
 */
class SubscriptionState(
    val session: DrmTodayClient,
    val eventChannel: PeerConnectionManager,
) : ViewModel()
