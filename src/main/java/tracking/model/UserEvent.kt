/*
 * Event with a required id and type, defaulted specVersion and source, and optional data.
 */
package tracking.model

import kotlinx.serialization.Serializable

@Serializable(with = UserEventSerializer::class)
data class UserEvent(
    val id: String,
    val specVersion:String = "1.0",
    val source: String = "seenow-tracking-android",
    val type: String,
    val data: EventData? = null
)
