/*
 * Holds the channel guide's state: Compose MutableStates for the focused channel and a time
 * selection, plus StateFlows for the channel list and the program-schedule load state. The second
 * init block builds snapshotFlows through ChannelStateReader and merges them with the saved
 * "channel_id" argument. It debounces and deduplicates them, then launches collectors in
 * viewModelScope that run ChannelUpdateAction. fetchProgramSchedule sets programs to Loading at
 * once, then runs ProgramScheduleLoader on Dispatchers.Default.
 */
package app.channel2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.ItemDataSource
import app.adapter.MultiAdapter
import app.flow.stateInWithLifecycle
import vn.norsato.seenow.tv.base.UiState.Idle as InitialState
import vn.norsato.seenow.tv.base.UiState as LoadState
import vn.norsato.seenow.tv.base.UiState.Loading as LoadingState
import app.schedule.ScheduleChannelItem
import app.state.ChannelUiState
import app.state.FocusState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChannelViewModel(
    val scheduleRepository: MultiAdapter,
    val schedulePreferences: ItemDataSource,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Starts with a null id and IDLE; ChannelSelectAction and SelectChannel overwrite it with a
     * channel code.
     */
    val focusState: MutableState<ChannelUiState> =
        mutableStateOf(ChannelUiState(id = null, state = FocusState.IDLE))

    val timeState: MutableState<ChannelUiState> = mutableStateOf(
        ChannelUiState(
            id = android.support.v4.media.session.s_2.B(),
            state = FocusState.IDLE
        )
    )

    init {
        mutableStateOf<Any?>(null)
    }

    val _channels = MutableStateFlow<List<ScheduleChannelItem>>(emptyList())
    /**
     * The flow starts from emptyList, so collectors see an empty list until _channels is replaced,
     * for example by LoadChannels.
     */
    val channels = _channels.onStart(ChannelListTransform(this)).stateInWithLifecycle(
        viewModelScope, emptyList()
    )

    val _programs = MutableStateFlow<LoadState>(InitialState)
    val programs = _programs.stateInWithLifecycle(viewModelScope, InitialState)

    /**
     * Kotlin runs initializers and init blocks in textual order, so focusState, timeState,
     * _channels and _programs already exist when these collectors are built.
     */
    init {
        val focusFlow = snapshotFlow(ChannelStateReader(this, 0)).debounce(
            FocusFlowMapper()
        )
        val savedStateFlow = savedStateHandle.getStateFlow<String?>("channel_id", null).map(
            SavedStateMapper()
        )
        // Focus changes and the saved channel_id feed the same pipeline. Consecutive emissions
        // that share the FlowKeySelector(1) key are dropped.
        val channelFlow = merge(focusFlow, savedStateFlow.filterNotNull()).distinctUntilChangedBy(
            FlowKeySelector(1)
        )
        channelFlow.filter(ChannelFlowFilter(0)).distinctUntilChanged()
            .onEach(ChannelUpdateAction(this, 0))
            .launchIn(viewModelScope)

        val timeFlow = snapshotFlow(ChannelStateReader(this, 1)).debounce(FocusFlowMapper()).distinctUntilChanged().distinctUntilChangedBy(
            FlowKeySelector(2)
        )
        timeFlow.filter(ChannelFlowFilter(1))
            .onEach(ChannelUpdateAction(this, 1))
            .launchIn(viewModelScope)
    }

    fun fetchProgramSchedule(startTime: Long, endTime: Long, channelCode: String) {
        // Loading is set before the coroutine launches, so readers of programs never see a stale
        // result while a new load is pending.
        _programs.update { LoadingState }
        viewModelScope.launch(
            Dispatchers.Default,
            block = ProgramScheduleLoader(this, channelCode, startTime, endTime)
        )
    }

    fun currentFocus(): ChannelUiState = focusState.value
}
