/*
 * A serializable record of one video's id, content length and watched length, which can describe
 * itself as a JSON object.
 */
package app.model

import app.serialization.AppConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Serializable
data class WatchedVOD(
    val id: String = "",
    val contentDuration: Long = 0,
    val watchDuration: Long = 0,
) : Describable {

    /**
     * Encodes this to a JSON string with AppConfig.RX, then parses that string back as a
     * JsonObject.
     */
    override fun describe(): JsonElement =
        AppConfig.RX.decodeFromString(
            JsonObject.serializer(),
            AppConfig.RX.encodeToString(
                WatchedVOD.serializer(),
                this
            )
        )
}
