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
    /** Used by WatchedShortSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, id: String?, contentDuration: Long?, watchDuration: Long?) : this(
        if (seen and 1 == 0) "" else id!!,
        if (seen and 2 == 0) 0 else contentDuration!!,
        if (seen and 4 == 0) 0 else watchDuration!!,
    )


    // Encodes this object and parses it back as a JSON tree.
    override fun describe(): JsonElement {
        // Round-trips through AppConfig.codec, so the tree's keys and any omitted default fields
        // follow that codec's settings.
        val jsonString = AppConfig.codec.encodeToString(serializer(), this)
        return AppConfig.codec.decodeFromString(JsonObject.serializer(), jsonString)
    }
}
