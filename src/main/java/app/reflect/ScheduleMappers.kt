/*
 * Turns a schedule programme into the item the rows and player show, with HH:mm times and current,
 * upcoming, replay and reminder flags.
 */
package app.reflect

import app.model.ProgrammeResponse as ScheduleDto
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem

/**
 * A programme of a channel's schedule as the rows and the player show it (moved from MainMappers).
 */
        fun ScheduleDto.toScheduleItem(): ScheduleProgramItem {
            val now = android.support.v4.media.session.s_2.B()
            val end = this.stopTime
            val start = this.startTime
            // Both bounds are inclusive: a programme from 1000 to 2000 is current with now at 1000
            // or at 2000.
            val isCurrent = now <= end && start <= now
            val thumbnail = this.thumbnailURL ?: ""
            val startText = android.support.v4.media.session.s_2.C(start, "HH:mm")
            val endText = android.support.v4.media.session.s_2.C(end, "HH:mm")
            val startMillis = this.startTime
            // This is strictly before the start, so when now equals the start the programme is
            // current, not upcoming.
            val isUpcoming = now < startMillis
            // A null catchUpEnabled means no replay.
            val isReplay = this.catchUpEnabled == true
            val isReminded = this.notificationOn ?: false
            return ScheduleProgramItem(
                this.id, thumbnail, startText, endText, startMillis, this.stopTime, this.title, false, isCurrent,
                isReplay, true, isUpcoming, false, false, isReminded
            )
        }
