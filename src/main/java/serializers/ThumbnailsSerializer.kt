/*
 * Converts Thumbnails to and from a two-field string structure, with vttUrl at element index 0 and
 * spriteBaseUrl at index 1; the descriptor, the decoding loop and the encoder all use these same
 * indexes. Decoding reads elements in whatever order the format yields them, records each one in a
 * bit mask, and passes that mask with the raw values to a Thumbnails constructor. Encoding always
 * writes both strings. The file-level suppression and opt-in let the code compile against the
 * library's internal generated-serializer classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package serializers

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
import vn.norsato.seenow.tv.domain.model_v2.Thumbnails

object ThumbnailsSerializer : GeneratedSerializer<Thumbnails> {
    /**
     * Both elements are marked non-optional, and the order they are added here fixes the indexes
     * the two methods below rely on.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model_v2.Thumbnails",
                ThumbnailsSerializer,
                2).apply {
            addElement("vttUrl", false)
            addElement("spriteBaseUrl", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
            String.serializer())

    override fun deserialize(decoder: Decoder): Thumbnails
    {
        val desc = descriptor
        val composite = decoder.beginStructure(
                desc)
        // Bit 1 marks vttUrl and bit 2 marks spriteBaseUrl, so an input holding only spriteBaseUrl
        // ends with seen = 2.
        var seen = 0
        var running = true
        var vttUrl: String? = null
        var spriteBaseUrl: String? = null
        while(running)
        {
            val index = composite.decodeElementIndex(desc)
            when(index)
            {
                0 ->
                {
                    vttUrl = composite.decodeStringElement(desc,
                             0)
                    seen = seen or 1
                }
                1 ->
                {
                    spriteBaseUrl = composite.decodeStringElement(desc,
                             1)
                    seen = seen or 2
                }
                CompositeDecoder.DECODE_DONE ->
                {
                    running = false
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        // A key decoded twice keeps its last value, because the mask only records presence and not
        // count.
        return Thumbnails(seen, vttUrl, spriteBaseUrl)
    }


    override fun serialize(encoder: Encoder,
            value: Thumbnails)
    {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeStringElement(desc,
                0,
                value.vttUrl)
        composite.encodeStringElement(desc,
                1,
                value.spriteBaseUrl)
        composite.endStructure(desc)
    }

}
