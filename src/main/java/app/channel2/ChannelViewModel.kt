package app.channel2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.ItemDataSource
import app.adapter.MultiAdapter
import app.channels.ChannelsStepFlow
import app.flowutil.stateInScope
import app.result.InitialState
import app.result.LoadState
import app.result.LoadingState
import app.savedstate.SavedStateStepFlow
import app.schedule.ScheduleChannelItem
import app.selectors.FlowKeySelector
import app.snapshot.SnapshotStepFlow
import app.state.ChannelUiState
import app.state.FocusState
import app.widgets.transformFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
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
     * Starts with no channel and IDLE. ChannelSelectAction sets FOCUSED or CLICK, and
     * SelectChannel sets it back to IDLE for the chosen channel.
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

    /**
     * Starts empty, so channels emits an empty list until LoadChannels replaces it.
     */
    val _channels = MutableStateFlow<List<ScheduleChannelItem>>(emptyList())
    val channels = stateInScope(
        ChannelsStepFlow(ChannelListTransform(this), _channels), viewModelScope, emptyList()
    )

    /**
     * Goes from InitialState to LoadingState on each fetchProgramSchedule call.
     */
    val _programs = MutableStateFlow<LoadState>(InitialState)
    val programs = stateInScope(_programs, viewModelScope, InitialState)

    init {
        val focusFlow = transformFlow(
            FocusFlowMapper(),
            SnapshotStepFlow(snapshotFlow(ChannelStateReader(this, 0)), 3)
        )
        val savedStateFlow = transformFlow(
            SavedStateMapper(),
            SavedStateStepFlow(savedStateHandle.b(), 1)
        )
        val channelFlow = p8.v_2.j(
            p8.v_2.t(focusFlow, app.flow5.F_2(savedStateFlow, 3)),
            FlowKeySelector(1)
        )
        // Collected in viewModelScope, so this pipeline stops when the ViewModel is cleared.
        p8.v_2.k(ChannelFlowFilter(channelFlow, 0))
            .onEach(ChannelUpdateAction(this, 0))
            .launchIn(viewModelScope)

        val timeFlow = p8.v_2.j(
            p8.v_2.k(app.flow5.F_2(snapshotFlow(ChannelStateReader(this, 1)), 2)),
            FlowKeySelector(2)
        )
        ChannelFlowFilter(timeFlow, 1)
            .onEach(ChannelUpdateAction(this, 1))
            .launchIn(viewModelScope)
    }

    /**
     * LoadingState is set synchronously before launching, so observers see loading before work
     * starts on Dispatchers.Default. A second call does not cancel an earlier load still running.
     */
    fun fetchProgramSchedule(startTime: Long, endTime: Long, channelCode: String) {
        _programs.update { LoadingState }
        viewModelScope.launch(
            Dispatchers.Default,
            block = ProgramScheduleLoader(this, channelCode, startTime, endTime)
        )
    }

    /**
     * Returns the value at call time; reading it this way does not subscribe to later changes.
     */
    fun currentFocus(): ChannelUiState = focusState.value
}
