package app.model

import app.serialization.AppConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Serializable
data class WatchedShort(
    val id: String = "",
    val contentDuration: Long = 0,
    val watchDuration: Long = 0
) : Describable {

    // Encodes this object and parses it back as a JSON tree.
    override fun describe(): JsonElement {
        // Round-trips through AppConfig.codec, so the tree's keys and any omitted default fields
        // follow that codec's settings.
        val jsonString = AppConfig.codec.encodeToString(serializer(), this)
        return AppConfig.codec.decodeFromString(JsonObject.serializer(), jsonString)
    }
}
