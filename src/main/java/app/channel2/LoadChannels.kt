/*
 * A suspend block that loads channels from the view model's scheduleRepository and replaces
 * _channels with the result. The UI then receives it through the channels StateFlow.
 */
package app.channel2

import app.schedule.loadChannels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class LoadChannels(private val viewModel: ChannelViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val results = viewModel.scheduleRepository.loadChannels()
        viewModel._channels.update { results }
    }
}
