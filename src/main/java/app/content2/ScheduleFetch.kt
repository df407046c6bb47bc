/*
 * Fetches the programme schedule of one channel for a time window from the television service,
 * then maps each returned entry to the domain ScheduleProgramItem.
 */
package app.content2

import app.reflect.toScheduleItem
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem as ScheduleItemModel

class ScheduleFetch(
    private val repository: ContentRepository2,
    private val channelId: String,
    private val startTimeSeconds: Long,
    private val endTimeSeconds: Long
) : suspend () -> List<ScheduleItemModel> {
    override suspend fun invoke(): List<ScheduleItemModel> {
        // Both bounds go through as given in seconds and are not converted or checked against each
        // other.
        val definitions = repository.televisionService
            .fetchProgrammesSchedule(
                channelId = channelId,
                startTime = startTimeSeconds,
                stopTime = endTimeSeconds
            )

        // An empty response yields an empty list, and map keeps the order the service returned.
        return definitions.map { it.toScheduleItem() }
    }
}
