/*
 * Bundles app, SDK and device information into one serializable value.
 */
package tracking.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackingContext(
    val appInformation: App,
    val sdk: Sdk,
    val device: Device
)
