/*
 * Switches to the channel after channelId in the loaded channel list, wrapping from the last
 * channel to the first; an empty list changes nothing.
 */
package app.player4

import app.schedule.loadChannels
import kotlinx.coroutines.CoroutineScope

internal class SelectNextChannel(val viewModel: PlayerViewModel, val channelId: String) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val channels = viewModel.primaryAdapter.loadChannels()
        if (channels.isEmpty()) return

        val currentIndex = channels.indexOfFirst { it.channelId == channelId }
        // If channelId is missing, indexOfFirst gives -1, so the first channel is chosen. With 3
        // channels, index 2 wraps to 0.
        val nextIndex = if (currentIndex + 1 < channels.size) currentIndex + 1 else 0
        val target = channels[nextIndex]

        viewModel.changeChannel(target.channelId, target.nameChannel, null)
    }
}
