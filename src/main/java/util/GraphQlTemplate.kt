package util

import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive

/** Helpers of the GraphQL enum serializers. */
object GraphQlTemplate {
    /** The string content of the current JSON value, as the enum serializers match it. */
    @JvmStatic
    fun jsonString(decoder: JsonDecoder): String = decoder.decodeJsonElement().jsonPrimitive.content
}
