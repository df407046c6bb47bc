package app.player4

import app.schedule.ScheduleChannelItem
import app.schedule.loadChannels

/**
 * Returns the channel list (the schedule's, through primaryAdapter) unchanged, empty included.
 */
internal class FetchChannels(val viewModel: PlayerViewModel) : suspend () -> List<ScheduleChannelItem> {
    override suspend operator fun invoke(): List<ScheduleChannelItem> {
        return viewModel.primaryAdapter.loadChannels()
    }
}
