/*
 * Fetches the transaction history each time a DisplayTransactionHistory event passes through one
 * shared event flow, and exposes the latest outcome as state that starts at Loading. Events come
 * from each auth state change, from one emit at construction and from dispatchEvent. A separate
 * boolean flow goes true when collection starts and false after each fetch.
 */
package app.player.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthUseCase
import app.content2.SubscriptionRepository
import app.graphql.DrmTodayClient as Info
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * ViewModel for managing transaction history data and state
 */
@OptIn(ExperimentalCoroutinesApi::class)
class TransactionHistoryViewModel(
    val subscriptionRepository: SubscriptionRepository,
    authUseCase: AuthUseCase,
    private val analytics: Info
) : ViewModel() {

    /**
     * Replay is unbounded, so every new collector gets all past events again. This includes the
     * restart after the five-second WhileSubscribed timeout. transformLatest cancels each fetch
     * once a newer event arrives, so usually only the last replayed event finishes.
     */
    val eventChannel = MutableSharedFlow<TransactionHistoryEvent>(replay = Int.MAX_VALUE)

    private val _uiState = MutableStateFlow(false)
    val uiState: StateFlow<Boolean> = _uiState.asStateFlow()

    init {
        authUseCase.authRepository.state
            .map { TransactionHistoryEvent.DisplayTransactionHistory }
            .onEach(::dispatchEvent)
            .launchIn(viewModelScope)

        viewModelScope.launch(Dispatchers.IO) {
            eventChannel.emit(TransactionHistoryEvent.DisplayTransactionHistory)
        }
    }

    val transactionHistoryState: StateFlow<DrmTodayResult> = eventChannel
        .filterIsInstance<TransactionHistoryEvent.DisplayTransactionHistory>()
        .transformLatest {
            // On failure nothing is emitted, so the state keeps its previous value, yet the flag
            // below still goes false.
            FetchTransactionsContinuation(subscriptionRepository)()
                .onSuccess { transactions -> emit(Success(transactions.toImmutableList())) }
            _uiState.value = false
        }
        .onStart { _uiState.value = true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Loading)

    /**
     * With unbounded replay the buffer does not fill, so tryEmit succeeds without suspending.
     */
    fun dispatchEvent(event: TransactionHistoryEvent) = eventChannel.tryEmit(event)
}
