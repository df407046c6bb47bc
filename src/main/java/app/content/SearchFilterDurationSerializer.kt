/*
 * Serializes ImageKind through its serialValue string rather than its constant name. Decoding
 * upper-cases the input and returns the first entry whose serialValue equals it, or
 * ImageKind.UNKNOWN.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object SearchFilterDurationSerializer: KSerializer<ImageKind> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("SearchFilterDuration")

    override fun serialize(encoder: Encoder, value: ImageKind) {
        encoder.encodeString(value.serialValue)
    }

    override fun deserialize(decoder: Decoder): ImageKind {
        val duration = MiscUtils.decodeString(decoder as JsonDecoder)
        // The comparison is exact once the input is upper-cased, so a serialValue that contains
        // lowercase letters is never matched.
        return ImageKind.values().firstOrNull {
            it.serialValue == duration.uppercase()
        } ?: ImageKind.UNKNOWN
    }
}
