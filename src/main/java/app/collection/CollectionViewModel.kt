/*
 * Loads one collection screen's playlist and items and exposes the outcome as a StateFlow of
 * UiState. An id read from saved state feeds the loader. The loader writes into a
 * MutableStateFlow, which is shared eagerly in viewModelScope.
 */
package app.collection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content2.PlaylistRepository
import app.content2.ContentApi as CollectionItemRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import vn.norsato.seenow.tv.base.UiState
import app.webrtc.PeerConnectionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CollectionViewModel (
    val playlistRepository: PlaylistRepository,
    val itemRepository: CollectionItemRepository,
    val navigator: PeerConnectionManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Null when the key is absent; the loader passes this value on to both repository calls.
     */
    val activityData : String? = savedStateHandle.get<String>("EXTRA_ACTIVITY_DATA")
    val scope : MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)

    /**
     * Because the load runs in onStart before scope is collected, this flow stays Loading until
     * the loader returns, then mirrors scope's current and later values.
     */
    val playlistState : StateFlow<UiState> = scope.onStart { coroutineScope { LoadCollectionSuspend(this@CollectionViewModel)(this) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, UiState.Loading)

    override fun onCleared() {}

}
