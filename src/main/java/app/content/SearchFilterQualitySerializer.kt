/*
 * Serializes ItemKind through its serialValue string. Deserializing reads text from a JsonDecoder,
 * upper-cases it and returns the entry with an equal serialValue, or ItemKind.UNKNOWN if no entry
 * has one.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object SearchFilterQualitySerializer: KSerializer<ItemKind> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("SearchFilterQuality")

    override fun serialize(encoder: Encoder, value: ItemKind) {
        encoder.encodeString(value.serialValue)
    }

    override fun deserialize(decoder: Decoder): ItemKind {
        // The cast means this serializer works only with JSON; any other decoder throws
        // ClassCastException here.
        val quality = MiscUtils.decodeString(decoder as JsonDecoder)
        return ItemKind.values().firstOrNull {
            it.serialValue == quality.uppercase()
        } ?: ItemKind.UNKNOWN
    }
}
