/*
 * Maps DurationUnit to a JSON string of its constant name and back. Input is matched without
 * regard to case, and any unmatched string is turned into DurationUnit.UNKNOWN rather than causing
 * a failure.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object DurationUnitSerializer: KSerializer<DurationUnit> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("DurationUnit")

    override fun serialize(encoder: Encoder, value: DurationUnit) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): DurationUnit {
        val durationUnit = MiscUtils.decodeString(decoder as JsonDecoder)
        // Example: "seconds", "Seconds" and "SECONDS" all compare as "SECONDS" against each
        // entry's name.
        return DurationUnit.entries.firstOrNull {
            durationUnit.uppercase() == it.name
        } ?: DurationUnit.UNKNOWN
    }
}
