package app.player4

import app.schedule.ScheduleChannelItem

/**
 * Returns the channel list from listState unchanged, empty included.
 */
class FetchChannels(val viewModel: PlayerViewModel) : suspend () -> List<ScheduleChannelItem> {
    override suspend operator fun invoke(): List<ScheduleChannelItem> {
        return viewModel.listState.loadChannels()
    }
}
