/*
 * Writes ScreenScale as its name and reads a JSON string back by upper-casing it and scanning the
 * entries for an equal name, returning ScreenScale.UNKNOWN when the scan finds none.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object ScreenScaleSerializer: KSerializer<ScreenScale> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("ScreenScale")

    override fun serialize(encoder: Encoder, value: ScreenScale) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): ScreenScale {
        val screenScale = MiscUtils.decodeString(decoder as JsonDecoder)
        // Example: "large" and "Large" both become "LARGE"; the comparison with each entry's name
        // is then exact.
        return ScreenScale.entries.firstOrNull {
            screenScale.uppercase() == it.name
        } ?: ScreenScale.UNKNOWN
    }
}
