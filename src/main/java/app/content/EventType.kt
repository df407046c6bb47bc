package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum EventType: EventTypeSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = EventTypeSerializer::class)
enum class EventType {
    TELEVISION,
    UNKNOWN,
}
