/*
 * Serializes AccessTier as a plain JSON string holding the constant's name, and reads it back
 * without regard to case, so any string that matches no entry becomes AccessTier.UNKNOWN instead
 * of raising an error.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object ContentLabelSerializer: KSerializer<AccessTier> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("ContentLabel")

    override fun serialize(encoder: Encoder, value: AccessTier) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): AccessTier {
        // The cast requires a JsonDecoder; any other decoder throws ClassCastException here.
        val accessTier = MiscUtils.decodeString(decoder as JsonDecoder)
        // Example: "basic" is upper-cased to "BASIC" and matches only an entry named exactly that.
        return AccessTier.entries.firstOrNull {
            accessTier.uppercase() == it.name
        } ?: AccessTier.UNKNOWN
    }
}
