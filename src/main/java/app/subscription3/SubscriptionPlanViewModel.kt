package app.subscription3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.content2.SubscriptionRepository
import app.graphql.DrmTodayClient

/**
 * A plan's screen: the subscription calls and the viewer's account ([eventTracker]) that its
 * plan checks read.
 */
class SubscriptionPlanViewModel(
    val subscriptionRepository: SubscriptionRepository,
    val eventTracker: DrmTodayClient,
    val savedStateHandle: SavedStateHandle,
) : ViewModel()
