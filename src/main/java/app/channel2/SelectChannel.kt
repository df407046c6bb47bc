/*
 * A suspend block that makes channelCode the current channel. It resets focusState to that code
 * with IDLE, resets timeState to IDLE, then calls fetchProgramSchedule, which marks programs
 * Loading before its loader runs.
 */
package app.channel2

import app.state.ChannelUiState
import app.state.FocusState
import kotlinx.coroutines.CoroutineScope

class SelectChannel(private val viewModel: ChannelViewModel, private val channelCode: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.focusState.value = ChannelUiState(
            channelCode, FocusState.IDLE)
        viewModel.timeState.value = ChannelUiState(android.support.v4.media.session.s_2.B(), FocusState.IDLE)
        // The start and end bounds come from the s_2 calls, and the channel code goes last.
        viewModel.fetchProgramSchedule(
            android.support.v4.media.session.s_2.I(null),
            android.support.v4.media.session.s_2.r(null),
            channelCode
        )
    }
}
