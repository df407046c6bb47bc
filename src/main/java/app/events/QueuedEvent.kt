package app.events

/** A player view model's one-shot event ([content]) with the [id] the screen hands back once it is handled. */
data class QueuedEvent(val id: Long, val content: Any)
