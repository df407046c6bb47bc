/*
 * Urgent mode payload: an enabled flag, false by default, and its events, empty by default.
 */
package app.config4

import kotlinx.serialization.Serializable

@Serializable
data class UrgentModeResponse(
    val enabled: Boolean = false,
    val events: List<UrgentEventResponse> = emptyList(),
)
