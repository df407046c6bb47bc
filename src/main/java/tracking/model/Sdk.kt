/*
 * Holds an SDK name and version, each with a default.
 */
package tracking.model

import kotlinx.serialization.Serializable

@Serializable(with = SdkSerializer::class)
data class Sdk(
    val name: String = "on-tracking-android",
    val version: String = "1.0"
)
