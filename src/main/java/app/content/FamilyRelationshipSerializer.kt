/*
 * Serializes FamilyRelationship as its name string. Deserializing accepts the same text in any
 * letter case, since the input is upper-cased first, and yields FamilyRelationship.UNKNOWN for
 * text that names no entry.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object FamilyRelationshipSerializer: KSerializer<FamilyRelationship> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("FamilyRelationship")

    override fun serialize(encoder: Encoder, value: FamilyRelationship) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): FamilyRelationship {
        val familyRelationship = MiscUtils.decodeString(decoder as JsonDecoder)
        // firstOrNull stops at the first equal name in declaration order; a miss falls through to
        // the elvis default below.
        return FamilyRelationship.entries.firstOrNull {
            familyRelationship.uppercase() == it.name
        } ?: FamilyRelationship.UNKNOWN
    }
}
