/*
 * Serializes SeriesInfoResponse as a structure with two optional elements: id at index 0 and
 * episodeOffset at index 1. Decoding starts from an empty id and an offset of 0, then overwrites
 * whichever keys appear. Encoding writes a key only when its value differs from that default or
 * the format requests defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SeriesInfoResponseSerializer :
    GeneratedSerializer<SeriesInfoResponse> {

    /**
     * The element count of 2 must match the two addElement calls below. The true flag marks each
     * element optional, so missing keys keep their defaults.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.obvibex.io.dorleza.v2.model.SeriesInfoResponse",
        this,
        2
    ).apply {
        addElement("id", true)
        addElement("episodeOffset", true)
    }

    /**
     * Order matches the descriptor: String for id at index 0, Int for episodeOffset at index 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), Int.serializer())
    }

    override fun deserialize(decoder: Decoder): SeriesInfoResponse {
        val descriptor = descriptor
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var id = ""
        var episodeOffset = 0
        var more = true
        while (more) {
            // Index -1 ends the loop, and any index other than 0 or 1 throws
            // UnknownFieldException. Example: {"episodeOffset":3} gives an empty id and an
            // episodeOffset of 3.
            when (val index = input.decodeElementIndex(descriptor)) {
                // no more elements in the structure
                -1 -> more = false
                0 -> id = input.decodeStringElement(descriptor, 0)
                1 -> episodeOffset = input.decodeIntElement(descriptor, 1)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return SeriesInfoResponse(id, episodeOffset)
    }

    override fun serialize(encoder: Encoder, value: SeriesInfoResponse) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Example: a value with an empty id and episodeOffset 2 writes only episodeOffset, unless
        // defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
            output.encodeStringElement(descriptor, 0, value.id)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.episodeOffset != 0) {
            output.encodeIntElement(descriptor, 1, value.episodeOffset)
        }
        output.endStructure(descriptor)
    }
}
