/*
 * Holds the device fields sent as input and can render itself as a JSON object through the shared
 * AppConfig.json instance.
 */
package app.model

import app.content.DeviceType
import app.serialization.AppConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Serializable
data class DeviceInput(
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
) : Describable {
  /**
   * Encodes itself to a JsonElement and decodes that back as a JsonObject, so the result is typed
   * as an object. Whether fields left at their defaults appear depends on AppConfig.json's
   * settings.
   */
  override fun describe(): JsonElement =
      AppConfig.json.decodeFromJsonElement(JsonObject.serializer(), AppConfig.json.encodeToJsonElement(serializer(), this))
}
