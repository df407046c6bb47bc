package app.redeem

import app.error.toActionItem
import app.network.GenericErrorResult
import app.subscription.RedeemSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import vn.norsato.seenow.tv.base.UiState

/**
 * The redeem screen's state: idle until a code is sent to [ContentViewModel.queryChannel], then
 * loading and the plan the code opened, or the error (its server message in
 * [ContentViewModel.state]). A newer code cancels the request of an older one. Watching starts
 * with no error message.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun redeemStates(viewModel: ContentViewModel, scope: CoroutineScope): StateFlow<UiState> {
    @Suppress("UNCHECKED_CAST")
    val codes = (viewModel.queryChannel as Flow<Any?>).filterIsInstance<RedeemCode>()
    return codes
        .transformLatest { code ->
            emit(UiState.Loading)
            @Suppress("UNCHECKED_CAST")
            emit(redeemed(viewModel, RedeemCodeRequest(viewModel, code)() as Result<RedeemSubscription>))
        }
        .onStart { viewModel.state.value = null }
        .stateIn(scope, SharingStarted.WhileSubscribed(), UiState.Idle)
}

/** A redeem answer as the screen shows it; an empty server message is kept as none. */
private fun redeemed(viewModel: ContentViewModel, result: Result<RedeemSubscription>): UiState =
    result.fold({ UiState.Success(it) }) { error ->
        val message = (error as? GenericErrorResult)?.errorMessage()
        viewModel.state.value = if (!message.isNullOrEmpty()) message else null
        UiState.Failure(error.toActionItem())
    }

/** The redeem screen's view model under the name the code request reads it by. */
typealias RedeemCodeViewModel = ContentViewModel

/** The redeem calls of the view model (the component's SubscriptionFetcher of kind 2). */
val ContentViewModel.codeRepository get() = repository
