package app.tracking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What happened to a tracked block; sent as the homepage block feedback type of the same name.
 */
@Serializable
@SerialName("io.obvibex.tracking.model.constant.TrackingEventType")
enum class TrackingEventType {
    CLICK
}
