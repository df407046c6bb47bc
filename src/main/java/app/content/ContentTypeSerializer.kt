/*
 * Writes a ContentType2 as its constant name and parses a JSON string back into one. Parsing
 * upper-cases the text and looks for an entry with that exact name, falling back to
 * ContentType2.UNKNOWN.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object ContentTypeSerializer: KSerializer<ContentType2> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("ContentType")

    override fun serialize(encoder: Encoder, value: ContentType2) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): ContentType2 {
        val contentType = MiscUtils.decodeString(decoder as JsonDecoder)
        // uppercase() does not depend on the locale, so "video" always becomes "VIDEO", whatever
        // the device's language setting.
        return ContentType2.entries.firstOrNull {
            contentType.uppercase() == it.name
        } ?: ContentType2.UNKNOWN
    }
}
