package search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.ActionFlow
import app.content2.ContentRepository3 as SearchRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * uiState starts collecting in viewModelScope at construction and holds Idle until the first state
 * arrives.
 */
@ExperimentalCoroutinesApi
class SearchViewModel(
    val searchRepository: SearchRepository,
): ViewModel() {

    /**
     * Actions are not replayed; the extra buffer holds only those not yet delivered to collectors,
     * so tryEmit never fails.
     */
    val searchQueryChannel = MutableSharedFlow<SearchAction>(replay = 0, extraBufferCapacity = Int.MAX_VALUE)

    // Gộp hai luồng hành động từ searchQueryChannel thành trạng thái UI
    val uiState: StateFlow<UiState> = merge(
        ActionFlow(searchQueryChannel, 1).transformLatest(SearchStateProducer(this, null)),
        ActionFlow(searchQueryChannel, 2).map { RefreshState }
    ).stateIn(viewModelScope, SharingStarted.Eagerly, Idle)


}
