package app.tracking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a tracked block is; only homepage blocks are sent to the service.
 */
@Serializable
@SerialName("io.obvibex.tracking.model.constant.TrackingContentType")
enum class TrackingContentType {
    HOMEPAGE_BLOCK
}
