/*
 * Converts AutoCompleteType to and from JSON text, using a descriptor looked up by name through
 * MiscUtils.findSerializerByName.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object AutoCompleteTypeSerializer : KSerializer<AutoCompleteType> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("AutoCompleteType")

    /**
     * The string read is uppercased and compared with each constant name, so "abc" would match a
     * constant named ABC. Unmatched text falls back to UNKNOWN instead of throwing.
     */
    override fun deserialize(decoder: Decoder): AutoCompleteType {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return AutoCompleteType.entries.find { requestType.uppercase() == it.name } ?: AutoCompleteType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: AutoCompleteType) {
        encoder.encodeString(value.name)
    }
}
