/*
 * Reads and writes a Link as a two-element structure, linkType at index 0 and url at index 1, with
 * any kotlinx.serialization format. The descriptor defines those names and positions, and
 * deserialize and serialize refer to elements only by index, so all three must change together.
 * Decoding loops over the indices the format reports, tracks which ones arrived in a bit mask and
 * hands that mask plus the possibly-null values to the Link constructor.
 */
@file:OptIn(InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is only published for generated serializers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import app.content.LinkType
import app.content.LinkTypeSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import vn.norsato.seenow.tv.domain.model_v2.studio.Link

object LinkSerializer : GeneratedSerializer<Link> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model_v2.studio.Link", this, 2).apply {
        addElement("linkType", false)
        addElement("url", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        LinkTypeSerializer,
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): Link {
        val input = decoder.beginStructure(descriptor)
        // Element 0 sets bit 1 and element 1 sets bit 2, so a Link with only url read yields 2.
        var seenMask = 0
        var b1: LinkType? = null
        var b2: String? = null
        var reading = true
        
        while(reading) {
            val i = input.decodeElementIndex(descriptor)
            when (i) {
                -1 -> reading = false
                // The current b1 is passed as the previous value, and it is null unless linkType
                // appears more than once.
                0 -> { b1 = input.decodeSerializableElement(descriptor, 0, LinkTypeSerializer, b1); seenMask = seenMask or 1 }
                1 -> { b2 = input.decodeStringElement(descriptor, 1); seenMask = seenMask or 2 }
                else -> throw UnknownFieldException(i)
            }
        }
        
        input.endStructure(descriptor)
        return Link(seenMask, b1, b2)
    }

    override fun serialize(encoder: Encoder, value: Link) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, LinkTypeSerializer, value.linkType)
        output.encodeStringElement(descriptor, 1, value.url)
        output.endStructure(descriptor)
    }
}
