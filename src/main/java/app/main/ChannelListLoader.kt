package app.main

import app.content.AccessTier
import app.schedule.ChannelCache
import app.schedule.ScheduleChannelItem
import app.schedule.toScheduleChannelItem
import vn.norsato.seenow.tv.domain.model_v2.content.Channel

/**
 * Fetches the channel list and, on success, refills [ChannelCache] with
 * schedule items built from it.
 */
internal class ChannelListLoader(
    private val viewModel: MenuViewModel,
) {
    suspend fun load() {
        (viewModel.navArgs.listPage() as Result<List<Channel>>).onSuccess { channels: List<Channel> ->
            val items =
                channels.map { it.toScheduleChannelItem() }

            // Replace the shared cache contents with the sorted items
            val sorted = items.sortedWith(RankComparator())
            // This runs only on success, so a failed fetch keeps the previous cache contents.
            ChannelCache.items.clear()
            ChannelCache.items.addAll(sorted)
        }
    }
}
