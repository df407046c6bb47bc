/*
 * Exposes two StateFlows started in viewModelScope: player arguments read from the saved state
 * through MappedFlow with kind 0, and a channel state derived from baseState.
 */
package app.flow4

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.cast.toast.ChannelState
import app.io.BaseViewModel
import app.io.IntroLoginViewModel
import app.submenu.SourceMapper
import app.util.toStateFlow
import kotlinx.coroutines.flow.StateFlow

class PlayerViewModel(
    val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Holds IntroLoginViewModel until the mapped flow emits.
     */
    val argsState: StateFlow<Any?> = MappedFlow(savedStateHandle.b(), 0)
        .toStateFlow(
            viewModelScope,
            IntroLoginViewModel
        )

    /**
     * Holds null until the source emits.
     */
    val uiState: StateFlow<ChannelState?> = SourceMapper(baseState, 2)
        .toStateFlow(
            viewModelScope,
            null
        )
}
