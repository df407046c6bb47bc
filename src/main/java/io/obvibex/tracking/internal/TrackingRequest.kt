/*
 * Serializable body pairing a list of user events with an integer limit.
 */
package io.obvibex.tracking.internal

import kotlinx.serialization.Serializable
import tracking.model.UserEvent

@Serializable
data class TrackingRequest(
    val records: List<UserEvent>,
    val limit: Int
)
