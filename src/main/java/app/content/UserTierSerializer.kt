/*
 * Maps UserTier to a string: serializing writes the constant name, while deserializing upper-cases
 * the input and recognizes only "VIP" and "STANDARD". Any other text, including "UNKNOWN", becomes
 * UNKNOWN, and a tier added to the enum decodes as UNKNOWN until it gets its own branch here.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UserTierSerializer : KSerializer<UserTier> {
    override val descriptor = MiscUtils.findSerializerByName("UserTier")

    override fun deserialize(decoder: Decoder): UserTier {
        return when(decoder.decodeString().uppercase()) {
            "VIP" -> UserTier.VIP
            "STANDARD" -> UserTier.STANDARD
            else -> UserTier.UNKNOWN
        }
    }

    override fun serialize(encoder: Encoder, value: UserTier) {
        encoder.encodeString(value.name)
    }
}
