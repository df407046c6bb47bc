package vn.norsato.seenow.tv.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One programme of a channel's schedule, with its times as shown ("HH:mm") and in milliseconds,
 * and the flags the schedule rows and the player read.
 */
@Serializable
@Parcelize
data class ScheduleProgramItem(
    val programId: String,
    val thumbnail: String,
    val startTime: String,
    val endTime: String,
    val startTimeLong: Long = 0L,
    val endTimeLong: Long = 0L,
    val programName: String,
    val isReminding: Boolean,
    val isLive: Boolean,
    val catchUpEnabled: Boolean,
    val canPlay: Boolean,
    val isUpComing: Boolean,
    val isEnableRemind: Boolean = false,
    val isActive: Boolean,
    val isSetToNotify: Boolean = false,
) : Parcelable
