package app.main

import app.content.AccessTier
import app.schedule.ChannelCache
import app.schedule.ScheduleChannelItem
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
                channels.map { ch ->
                    val num = ch.number ?: 0
                    // Pad the channel number to three digits
                    val numStr =
                        when {
                            // Example: 7 becomes "007", 42 becomes "042", 123 stays "123"; a null
                            // number becomes "000".
                            num < 10 -> "00$num"
                            num < 100 -> "0$num"
                            else -> num.toString()
                        }
                    // A null logo becomes an empty string; catch-up is false unless explicitly
                    // true.
                    ScheduleChannelItem(
                        number = numStr,
                        channelId = ch.id,
                        nameChannel = ch.title,
                        iconChannel = ch.logoURL ?: "",
                        isOpenCatchUp = ch.canCatchUp == true,
                        isPremium = ch.labels.contains(AccessTier.PREMIUM),
                    )
                }

            // Replace the shared cache contents with the sorted items
            val sorted = items.sortedWith(RankComparator())
            // This runs only on success, so a failed fetch keeps the previous cache contents.
            ChannelCache.items.clear()
            ChannelCache.items.addAll(sorted)
        }
    }
}
