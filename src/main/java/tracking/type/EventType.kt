package tracking.type

/**
 * Kind of a tracked event or log; [value] is stored in the event_type column and sent as the
 * record type.
 */
enum class EventType(val value: String) {
    EVENT("event"),
    VIEW("view"),
    RUNTIME_ERROR("runtime_error")
}
