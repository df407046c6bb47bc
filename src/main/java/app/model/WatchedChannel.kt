/*
 * Serializable record of a channel id and a watch duration that can describe itself as a JSON
 * object.
 */
package app.model

import app.serialization.AppConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Serializable
data class WatchedChannel(
    val id: String = "",
    val watchDuration: Long = 0
) : Describable {

    /**
     * Encodes this record with AppConfig.json into a JsonElement. It then decodes that element
     * with the JsonObject serializer, so the result is a JsonObject.
     */
    override fun describe(): JsonElement {
        val json = AppConfig.json

        return json.decodeFromJsonElement(
            JsonObject.serializer(),
            json.encodeToJsonElement(Companion.serializer(), this)
        )
    }

    companion object
}
