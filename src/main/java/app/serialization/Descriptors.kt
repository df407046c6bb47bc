package app.serialization

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate

/** Descriptor and decoding helpers of the serializers that write a GraphQL enum as a string. */
object Descriptors {
    /** The string descriptor of the GraphQL type [name]. */
    @JvmStatic
    fun findSerializerByName(name: String): SerialDescriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)

    @JvmStatic
    fun decodeString(decoder: JsonDecoder): String = GraphQlTemplate.jsonString(decoder)
}
