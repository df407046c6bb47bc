/*
 * Encodes PlaylistType as its name string. Decoding reads a string from a JsonDecoder, upper-cases
 * it and returns the entry with the same name, or PlaylistType.UNKNOWN if there is no such entry.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object PlaylistTypeSerializer: KSerializer<PlaylistType> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("PlaylistType")

    override fun serialize(encoder: Encoder, value: PlaylistType) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): PlaylistType {
        val playlistType = MiscUtils.decodeString(decoder as JsonDecoder)
        // Because only the input is upper-cased, any lowercase letter in an entry's name would
        // stop that entry from ever being chosen.
        return PlaylistType.entries.firstOrNull {
            playlistType.uppercase() == it.name
        } ?: PlaylistType.UNKNOWN
    }
}
