package app.model

import app.content.HomepageBlockFeedbackType
import app.serialization.AppConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Which keys describe() returns follows AppConfig.json; whether default values such as UNKNOWN
 * appear depends on its encodeDefaults setting.
 */
@Serializable
data class HomepageBlockFeedback(
    val blockID: String = "",
    val feedbackType: HomepageBlockFeedbackType = HomepageBlockFeedbackType.UNKNOWN
) : Describable {
    /** Used by HomepageBlockFeedbackSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, blockID: String?, feedbackType: HomepageBlockFeedbackType?) : this(
        if (seen and 1 == 0) "" else blockID!!,
        if (seen and 2 == 0) HomepageBlockFeedbackType.UNKNOWN else feedbackType!!,
    )

    companion object {
    }

    // Round-trips through a JSON string to obtain the object form
    override fun describe(): JsonElement = AppConfig.json.decodeFromString(
        JsonObject.serializer(),
        AppConfig.json.encodeToString(serializer(), this)
    )
}
