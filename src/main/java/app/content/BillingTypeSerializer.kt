/*
 * Reads and writes BillingType as a plain JSON string keyed on the enum constant name.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object BillingTypeSerializer : KSerializer<BillingType> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("BillingType")

    /**
     * The cast to JsonDecoder means only a JSON decoder is accepted. Matching is case-insensitive
     * toward lowercase input because of uppercase(), and unknown values map to UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): BillingType {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return BillingType.entries.find { requestType.uppercase() == it.name } ?: BillingType.UNKNOWN
    }

    /**
     * Writes the constant name, so a value decoded from unrecognised text is written back as
     * UNKNOWN's name, not as the original text.
     */
    override fun serialize(encoder: Encoder, value: BillingType) {
        encoder.encodeString(value.name)
    }
}
