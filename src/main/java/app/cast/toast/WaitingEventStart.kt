/*
 * Playback requirement wrapping the EventWaitingInformation built for an event whose start is
 * still ahead.
 */
package app.cast.toast

import app.errors.EventWaitingInformation

data class WaitingEventStart(
	val information: EventWaitingInformation,
) : PlaybackRequirement()
