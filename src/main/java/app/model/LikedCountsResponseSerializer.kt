/*
 * Reads and writes LikedCountsResponse as two optional Int elements, vod and short. deserialize
 * takes elements in any order, marks each one read as a bit in seen and hands the mask to the
 * constructor; serialize skips an element equal to 0 unless the format encodes defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** LikedCountsResponse as two optional Int elements, vod and short; a missing one reads as 0. */
@OptIn(InternalSerializationApi::class)
object LikedCountsResponseSerializer : GeneratedSerializer<LikedCountsResponse> {
    /**
     * Element order here fixes the indexes 0 and 1 used below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.LikedCountsResponse", this, 2).apply {
            addElement("vod", true)
            addElement("short", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), Int.serializer())

    override fun deserialize(decoder: Decoder): LikedCountsResponse {
        val input = decoder.beginStructure(descriptor)
        // Bit 1 marks vod read, bit 2 short; input holding only short gives seen = 2.
        var seen = 0
        var vod = 0
        var short = 0
        while (true) {
            // -1 means no elements remain; an index other than 0 or 1 fails the decode.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> { vod = input.decodeIntElement(descriptor, 0); seen = seen or 1 }
                1 -> { short = input.decodeIntElement(descriptor, 1); seen = seen or 2 }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return LikedCountsResponse(seen, vod, short)
    }

    override fun serialize(encoder: Encoder, value: LikedCountsResponse) {
        val output = encoder.beginStructure(descriptor)
        // For example, vod 0 and short 5 writes only short when defaults are off.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.vod != 0) {
            output.encodeIntElement(descriptor, 0, value.vod)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.shortContent != 0) {
            output.encodeIntElement(descriptor, 1, value.shortContent)
        }
        output.endStructure(descriptor)
    }
}
