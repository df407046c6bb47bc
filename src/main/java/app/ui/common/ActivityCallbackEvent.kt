package app.ui.common

/** An event for the activity from its view model, consumed once the activity has handled it. */
data class ActivityCallbackEvent(val eventId: Long, val event: Any)
