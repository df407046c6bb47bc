/*
 * Immutable value for an event's name, optional media and studio details, and its start time in
 * milliseconds.
 */
package app.errors

import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

data class EventWaitingInformation(
    val eventName: String,
    val eventThumbnail: String?,
    val description: String?,
    val studioProfile: StudioProfile?,
    val startTimeMillis: Long
)
