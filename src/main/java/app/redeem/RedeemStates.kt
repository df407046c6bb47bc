package app.redeem

import app.flow.FlowCollectorAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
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
            // Success -> the plan, failure -> the error (its server message into state).
            FlowCollectorAdapter(6, this, viewModel).emit(RedeemCodeRequest(viewModel, code)())
        }
        .onStart { viewModel.state.value = null }
        .stateIn(scope, SharingStarted.WhileSubscribed(), UiState.Idle)
}

/** The redeem screen's view model under the name the code request reads it by. */
typealias RedeemCodeViewModel = ContentViewModel

/** The redeem code screen's names of the same view model and its code event (SwitchingInvoker kind 5). */
typealias CodeInputViewModel = ContentViewModel
typealias CodeEntered = RedeemCode

/** The redeem calls of the view model (the component's SubscriptionFetcher of kind 2). */
val ContentViewModel.codeRepository get() = repository

/**
 * The redeem screen's submit (moved from navigation/compose/transitions/SwitchingInvoker kind 5):
 * [p1] is the typed code, [captured] the redeem view model, which gets the code to redeem.
 */
fun submitCode(captured: Any?, p1: Any?): Unit {
    val code = p1 as String
    // Only input of exactly 8 characters emits an event; shorter or longer input is
    // ignored without trimming.
    if (code.length == 8) {
        val event = CodeEntered(code)
        (captured as CodeInputViewModel).queryChannel.tryEmit(event)
    }
    Unit
}
