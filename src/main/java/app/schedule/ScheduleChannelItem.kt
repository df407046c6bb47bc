/*
 * Row data for one schedule channel; video defaults to null.
 */
package app.schedule

import vn.norsato.seenow.tv.domain.model_v2.Video

data class ScheduleChannelItem(
    @JvmField val number: String?,
    val channelId: String,
    val nameChannel: String,
    val iconChannel: String,
    val isOpenCatchUp: Boolean,
    val video: Video? = null,
    val isPremium: Boolean
)
