package tracking.type

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Device kind in the tracking context, chosen from the smallest screen width.
 */
@Serializable
@SerialName("io.obvibex.tracking.model.constant.DeviceType")
enum class DeviceType {
    PHONE,
    TABLET
}
