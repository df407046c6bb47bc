/*
 * Turns ContactType into its name when encoding and back when decoding. The input is upper-cased
 * first, so "abc" is compared as "ABC"; any text matching no name yields UNKNOWN.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ContactTypeSerializer: KSerializer<ContactType> {
    override val descriptor = MiscUtils.findSerializerByName("ContactType")

    override fun deserialize(decoder: Decoder): ContactType {
        val contactType = decoder.decodeString()
        return ContactType.values().firstOrNull {
            contactType.uppercase() == it.name
        } ?: ContactType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: ContactType) {
        encoder.encodeString(value.name)
    }
}
