/*
 * Converts SeriesInfo with a two-element descriptor: id at index 0 and episodeOffset at index 1,
 * both required. serialize writes both in index order. deserialize reads them in any order, marks
 * each in a bit mask, and passes the mask with the values to a SeriesInfo constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.content.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo

@OptIn(InternalSerializationApi::class)
internal object SeriesInfoSerializer : GeneratedSerializer<SeriesInfo> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo",
        generatedSerializer = this,
        elementsCount = 2,
    ).apply {
        addElement("id", isOptional = false)
        addElement("episodeOffset", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Order matches descriptor indices: the String serializer for id, then Int for
        // episodeOffset.
        return arrayOf<KSerializer<*>>(String.serializer(), Int.serializer())
    }

    override fun serialize(encoder: Encoder, value: SeriesInfo) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeStringElement(desc, 0, value.id)
        composite.encodeIntElement(desc, 1, value.episodeOffset)
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): SeriesInfo {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var id: String? = null
        var episodeOffset: Int = 0
        // Bit 0 marks id and bit 1 marks episodeOffset, so a complete input yields 3. An input
        // with only episodeOffset yields 2 and leaves id null.
        var bitMask_0 = 0
        var loop = true
        while (loop) {
            // -1 ends the loop, and any index other than 0 or 1 throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(desc)) {
                -1 -> loop = false
                0 -> {
                    id = composite.decodeStringElement(desc, 0)
                    bitMask_0 = bitMask_0 or (1 shl 0)
                }

                1 -> {
                    episodeOffset = composite.decodeIntElement(desc, 1)
                    bitMask_0 = bitMask_0 or (1 shl 1)
                }

                else -> throw UnknownFieldException(index)
            }
        }


        composite.endStructure(desc)
        // An absent episodeOffset is passed as its starting value 0, with bit 1 clear in the mask.
        return SeriesInfo(
            bitMask0 = bitMask_0,
            id = id,
            episodeOffset = episodeOffset,
        )
    }

}
