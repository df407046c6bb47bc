package app.schedule

/** The channel list of the schedule, sorted by channel number; the number dialer looks channels up here. */
object ChannelCache {
    val items: MutableList<ScheduleChannelItem> = mutableListOf()
}
