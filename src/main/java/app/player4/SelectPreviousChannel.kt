/*
 * Switches to the channel before channelId in the loaded channel list, wrapping from the first
 * channel to the last; an empty list changes nothing.
 */
package app.player4

import app.schedule.loadChannels
import kotlinx.coroutines.CoroutineScope

internal class SelectPreviousChannel(val viewModel: PlayerViewModel, val channelId: String) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val channels = viewModel.primaryAdapter.loadChannels()
        if (channels.isEmpty()) return

        val currentIndex = channels.indexOfFirst { it.channelId == channelId }
        // A missing channelId gives -1, then -2, so the last channel is chosen. With 3 channels,
        // index 0 wraps to 2.
        val prevIndex = if (currentIndex - 1 < 0) channels.size - 1 else currentIndex - 1
        val target = channels[prevIndex]

        viewModel.changeChannel(target.channelId, target.nameChannel, null)
    }
}
