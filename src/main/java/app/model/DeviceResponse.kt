package app.model

import app.content.DeviceType
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any field may be missing from the input.
 */
@Serializable
data class DeviceResponse(
    val id: String = "",
    val name: String = "",
    val timezone: String? = null,
    val language: String? = null,
    val os: String? = null,
    val osVersion: String? = null,
    val screenWidth: String? = null,
    val screenHeight: String? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val type: DeviceType? = null
) {
  companion object;
}
