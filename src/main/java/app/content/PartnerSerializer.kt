/*
 * Encodes a Partner as its constant name and decodes by upper-casing the incoming code and picking
 * the first constant with that name, or UNKNOWN when nothing matches.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PartnerSerializer: KSerializer<Partner> {
    override val descriptor = MiscUtils.findSerializerByName("Partner")

    override fun deserialize(decoder: Decoder): Partner {
        val partnerCode = decoder.decodeString()
        return Partner.values().firstOrNull {
            partnerCode.uppercase() == it.name
        } ?: Partner.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: Partner) {
        encoder.encodeString(value.name)
    }
}
