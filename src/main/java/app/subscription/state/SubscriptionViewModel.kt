/*
 * Holds the subscription screen's state. One shared event flow feeds two pipelines, a
 * cancel-request pipeline and a subscriptions-loading pipeline, and each is exposed as a
 * StateFlow. Both pipelines use transformLatest, so a new event cancels the work still running for
 * the previous one. The cancel state is collected eagerly from creation. The subscriptions list is
 * collected only while observed and stays active for five seconds after its last observer leaves.
 */
package app.subscription.state

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.AuthActions
import app.graphql.DrmTodayClient as Info
import app.content2.SubscriptionRepository
import app.plans.SessionHelper as Constraints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class SubscriptionViewModel(
    val subscriptionUseCase: AuthActions,
    val billingRepository: Constraints,
    val subscriptionRepository: SubscriptionRepository,
    val eventTracker: Info
) : ViewModel() {

    init {
        mutableStateOf<Any?>(null)
    }

    val _loadingState = MutableStateFlow(false)
    val loadingState = _loadingState.asStateFlow()

    /**
     * The startup work runs on the IO dispatcher inside viewModelScope, so it is cancelled when
     * the view model is cleared.
     */
    init {
        viewModelScope.launch(Dispatchers.IO, block = ViewModelStartupSuspend(this))
    }

    /**
     * Unbounded replay keeps every event that has been sent. A collector that starts later, such
     * as a restarted subscriptionsState, first receives all past events.
     */
    val eventFlow = MutableSharedFlow<Action>(replay = Int.MAX_VALUE)

    // Cancel-subscription state, built from the cancel requests and the reset events.
    val uiState: StateFlow<UiState> = merge(
        EventFlowFilter(eventFlow, 7).transformLatest(CancelSubscriptionTransform(this)),
        FlowMapper(EventFlowFilter(eventFlow, 8), 11)
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = UiState.Loading
    )

    // Active subscriptions, reloaded for every refresh event.
    val subscriptionsState: StateFlow<PlanResult> = ViewModelFlowMapper(EventFlowFilter(eventFlow, 9), this, 3)
        .transformLatest(LoadSubscriptionsTransform(this))
        .onStart(SubscriptionsStartAction(this))
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = PlanResult.Loading
        )
}
