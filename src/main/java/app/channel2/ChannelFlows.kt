package app.channel2

import androidx.lifecycle.viewModelScope
import app.schedule.ScheduleChannelItem
import app.state.ChannelUiState
import app.state.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.base.toUiState

/** Kind 0 reads the channel list's current item, kind 1 the schedule's current time (snapshot readers). */
class ChannelStateReader(private val viewModel: ChannelViewModel, private val kind: Int) : () -> ChannelUiState {
    override fun invoke(): ChannelUiState =
        if (kind == 0) viewModel.focusState.value else viewModel.timeState.value
}

/** As the channel list is first collected, the channels load (in the view model's scope). */
class ChannelListTransform(private val viewModel: ChannelViewModel) : suspend (FlowCollector<List<ScheduleChannelItem>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<ScheduleChannelItem>>) {
        viewModel.viewModelScope.launch(block = LoadChannels(viewModel))
    }
}

/** How long a state waits before it counts: a channel or time only passed over by the remote waits, a chosen one not. */
class FocusFlowMapper : (ChannelUiState) -> Long {
    override fun invoke(state: ChannelUiState): Long = if (state.state == FocusState.FOCUSED) FOCUS_DELAY_MILLIS else 0L

    companion object {
        const val FOCUS_DELAY_MILLIS = 500L
    }
}

/** The channel the screen was opened on ("channel_id"), as a chosen channel; none without one. */
class SavedStateMapper : suspend (String?) -> ChannelUiState? {
    override suspend fun invoke(channelId: String?): ChannelUiState? =
        channelId?.let { ChannelUiState(it, FocusState.CLICK) }
}

/** Kind 1: a channel state's channel; kind 2: the day of a time state's moment. */
class FlowKeySelector(private val kind: Int) : (ChannelUiState) -> Any? {
    override fun invoke(state: ChannelUiState): Any? =
        if (kind == 1) state.id else android.support.v4.media.session.s_2.I(state.id as Long?)
}

/** Kind 0: a channel passes once there is one; kind 1: a time passes once the viewer moved it. */
class ChannelFlowFilter(private val kind: Int) : suspend (ChannelUiState) -> Boolean {
    override suspend fun invoke(state: ChannelUiState): Boolean =
        if (kind == 0) state.id != null else state.state != FocusState.IDLE
}

/** Kind 0: a new channel is selected (its schedule loads); kind 1: the selected channel's schedule for the new time's day. */
class ChannelUpdateAction(private val viewModel: ChannelViewModel, private val kind: Int) : suspend (ChannelUiState) -> Unit {
    override suspend fun invoke(state: ChannelUiState) {
        if (kind == 0) {
            viewModel.viewModelScope.launch(block = SelectChannel(viewModel, state.id as String))
        } else {
            val channelCode = viewModel.currentFocus().id as String? ?: return
            val time = state.id as Long?
            viewModel.fetchProgramSchedule(
                android.support.v4.media.session.s_2.I(time),
                android.support.v4.media.session.s_2.r(time),
                channelCode
            )
        }
    }
}

/** Loads a channel's programmes between two moments (epoch seconds) into the view model's programs. */
class ProgramScheduleLoader(
    private val viewModel: ChannelViewModel,
    private val channelCode: String,
    private val startTime: Long,
    private val endTime: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.schedulePreferences.getBySyncedId(channelCode, startTime, endTime)
        viewModel._programs.update { result.toUiState() }
    }
}
