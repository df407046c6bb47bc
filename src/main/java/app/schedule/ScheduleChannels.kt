package app.schedule

import app.adapter.ItemRepositoryUseCase
import app.adapter.MultiAdapter
import app.content.AccessTier
import app.main.RankComparator
import vn.norsato.seenow.tv.domain.model_v2.content.Channel

/**
 * The schedule's channel list (the items adapter of kind 0, over the items' use case): fetched, sorted
 * by number, and kept in [ChannelCache]; a failed fetch gives the channels cached before.
 */
suspend fun MultiAdapter.loadChannels(): List<ScheduleChannelItem> {
    (delegate as ItemRepositoryUseCase).listPage().onSuccess { channels ->
        val sorted = (channels as List<*>).filterIsInstance<Channel>().map { it.toScheduleChannelItem() }.sortedWith(RankComparator())
        ChannelCache.items.clear()
        ChannelCache.items.addAll(sorted)
    }
    return ChannelCache.items.toList()
}

/** A channel as the schedule lists it. */
fun Channel.toScheduleChannelItem(): ScheduleChannelItem {
                    val ch = this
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
                    return ScheduleChannelItem(
                        number = numStr,
                        channelId = ch.id,
                        nameChannel = ch.title,
                        iconChannel = ch.logoURL ?: "",
                        isOpenCatchUp = ch.canCatchUp == true,
                        isPremium = ch.labels.contains(AccessTier.PREMIUM),
                    )
}
