/*
 * Serializes Category as a structure of three string elements: id, title and imageURL at indexes
 * 0, 1 and 2, all marked required. Both directions address fields by those indexes, so the
 * descriptor, childSerializers and the when branches must keep the same order. Decoding accepts
 * elements in any order and records each one seen in a bitmask, then rejects input that lacks any
 * field before building the object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object CategorySerializer : GeneratedSerializer<Category> {
    /**
     * Each addElement call takes the next index, and the decode and encode calls below rely on
     * that index.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model.Category", this, 3).apply {
        addElement("id", false)
        addElement("title", false)
        addElement("imageURL", false)
    }

    /**
     * One String serializer per descriptor element, in element order.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): Category {
        val descriptor = descriptor
        val structure = decoder.beginStructure(descriptor)
        var flag = true
        var index = 0
        var id: String? = null
        var title: String? = null
        var imageURL: String? = null
        // decodeElementIndex returns -1 at the end of the structure; a repeated element overwrites
        // the earlier value.
        while (flag) {
            val decodeIndex = structure.decodeElementIndex(descriptor)
            when (decodeIndex) {
                -1 -> flag = false
                // Element 0 sets bit 0 of the mask; title and imageURL set bits 1 and 2.
                0 -> {
                    id = structure.decodeStringElement(descriptor, 0)
                    index = index or 1
                }

                1 -> {
                    title = structure.decodeStringElement(descriptor, 1)
                    index = index or 2
                }

                2 -> {
                    imageURL = structure.decodeStringElement(descriptor, 2)
                    index = index or 4
                }

                else -> throw UnknownFieldException(decodeIndex)
            }
        }
        structure.endStructure(descriptor)
        // All three fields are required.
        if ((index and 7) != 7) {
            // For example, mask 5 means id and imageURL were read but bit 1 (title) is missing, so
            // this throws naming title.
            throwMissingFieldException(index, 7, descriptor)
        }
        // The mask check guarantees that all three were assigned, so these !! never throw.
        return Category(id!!, title!!, imageURL!!)
    }

    /**
     * No element has a default, so all three are written, in index order.
     */
    override fun serialize(encoder: Encoder, value: Category) {
        val descriptor = descriptor
        val structure = encoder.beginStructure(descriptor)
        structure.encodeStringElement(descriptor, 0, value.id)
        structure.encodeStringElement(descriptor, 1, value.title)
        structure.encodeStringElement(descriptor, 2, value.imageURL)
        structure.endStructure(descriptor)
    }
}
