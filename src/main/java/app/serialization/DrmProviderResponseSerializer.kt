/*
 * Chooses the concrete DRM provider model from a JSON object's "__typename" field. "DrmToday" and
 * "OnDrm" map to their own response serializers, and a missing field or any other value throws. A
 * shared instance is kept in the companion object.
 */
package app.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import app.model.DrmTodayProviderResponse
import app.model.OnDrmProviderResponse
import app.model.PlanTypeSerializable
import kotlin.reflect.KClass

class DrmProviderResponseSerializer : JsonContentPolymorphicSerializer<PlanTypeSerializable>(PlanTypeSerializable::class) {

    /**
     * element.jsonObject and jsonPrimitive themselves throw when the element is not an object or
     * the field is not a primitive.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<PlanTypeSerializable> = when(element.jsonObject["__typename"]?.let { it.jsonPrimitive.content }) {
        "DrmToday" -> DrmTodayProviderResponse.serializer()
        "OnDrm" -> OnDrmProviderResponse.serializer()
        else -> throw Exception("Unknown DrmProviderResponse: key '__typename' not found or does not matches any DrmProviderResponse type")
    }

    companion object {
        @JvmField val instance = DrmProviderResponseSerializer()
    }

}
