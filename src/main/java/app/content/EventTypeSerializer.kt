/*
 * Writes EventType as its constant name and reads it back by upper-casing the decoded string and
 * searching the entries for an equal name, with EventType.UNKNOWN when the search finds nothing.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object EventTypeSerializer: KSerializer<EventType> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("EventType")

    override fun serialize(encoder: Encoder, value: EventType) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): EventType {
        // Requires a JsonDecoder; any other decoder throws ClassCastException at this cast.
        val eventType = MiscUtils.decodeString(decoder as JsonDecoder)
        return EventType.entries.firstOrNull {
            eventType.uppercase() == it.name
        } ?: EventType.UNKNOWN
    }
}
