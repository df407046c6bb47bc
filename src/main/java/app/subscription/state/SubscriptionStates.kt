package app.subscription.state

import app.errors.toFailure
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import app.model.serializers.ActionItem
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription

/** What the viewer asks of the my-subscriptions screen. */
interface Action

/** Load the active subscriptions (again). */
object RefreshEvent : Action

/** The cancel's outcome was shown: back to idle. */
object EmptyResult : Action

/** A cancel went through. */
object CancelProgress : Action

/** The turn-off-auto-renewal request: idle, running, done, or its error ([ErrorResult]). */
interface UiState {
    object Idle : UiState
    object Loading : UiState
}

/** Auto-renewal was turned off. */
object SuccessResult : UiState

/** The active subscriptions: loading, the list ([ActiveSubscriptionsSuccess]) or the error. */
sealed class PlanResult {
    object Loading : PlanResult()
    data class Failure(val error: ActionItem) : PlanResult()
}

/** A load that brought no list back ([NoConnectionError]). */
abstract class ConnectionResult : PlanResult()

/** The message shown after a cancel. */
enum class FeedbackMessage {
    CANCEL_SUBSCRIPTION_SUCCESS,
    CANCEL_SUBSCRIPTION_ERROR,
}

/** The screen's actions of one kind: 7 the cancel requests, 8 the resets, 9 the reloads (asked, or after a cancel went through). */
class EventFlowFilter(flow: Flow<Action>, kind: Int) : Flow<Action> by flow.filter({
    when (kind) {
        7 -> it is TurnOffAutoRenewalEvent
        8 -> it === EmptyResult
        else -> it === RefreshEvent || it === CancelProgress
    }
})

/** Kind 11: a reset makes the cancel state idle again. */
class FlowMapper(flow: Flow<Action>, kind: Int) : Flow<UiState> by flow.map({ UiState.Idle })

/** The reload requests of [viewModel] as they come (kind 3). */
class ViewModelFlowMapper(flow: Flow<Action>, viewModel: SubscriptionViewModel, kind: Int) : Flow<Action> by flow

/**
 * At start (on IO, while the view model's fields are still being set): the viewer's profile is
 * fetched anew, so that the session the other screens read holds the subscriptions shown here.
 */
class ViewModelStartupSuspend(private val viewModel: SubscriptionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.billingRepository.session.refreshProfile()
    }
}

/** When the list is first watched: asks for its first load. */
class SubscriptionsStartAction(private val viewModel: SubscriptionViewModel) : suspend (FlowCollector<PlanResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PlanResult>) {
        viewModel.eventFlow.tryEmit(RefreshEvent)
    }
}

/** Turns off the auto-renewal of the request's subscription: loading, then done or the error. */
class CancelSubscriptionTransform(private val viewModel: SubscriptionViewModel) : suspend (FlowCollector<UiState>, Action) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiState>, action: Action) {
        collector.emit(UiState.Loading)
        val result = CancelSubscriptionSuspend(viewModel, action as TurnOffAutoRenewalEvent)()
        collector.emit(result.fold({ SuccessResult }, { ErrorResult(it.toFailure()) }))
    }
}

/** Loads the viewer's active subscriptions: loading, then the list (none without a profile: [NoConnectionError]) or the error. */
class LoadSubscriptionsTransform(private val viewModel: SubscriptionViewModel) : suspend (FlowCollector<PlanResult>, Action) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<PlanResult>, action: Action) {
        collector.emit(PlanResult.Loading)
        val result = LoadSubscriptionsSuspend(viewModel)()
        collector.emit(result.fold({ (it as List<UserSubscription>?)?.let { list -> ActiveSubscriptionsSuccess(list.toImmutableList()) } ?: NoConnectionError() }, { PlanResult.Failure(it.toFailure()) }))
    }
}
