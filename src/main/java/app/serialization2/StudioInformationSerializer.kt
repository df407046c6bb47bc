/*
 * Maps a StudioInformation to and from a four-element structure: description, links, contacts and
 * shareUrl at indices 0 to 3. The two string elements use the built-in String serializer. The two
 * list elements take their serializers from entries 1 and 2 of StudioInformation.childSerializers,
 * read through .value, so that array must keep the list serializers at those positions. Decoding
 * gathers elements in any order into nullable locals and a bit mask, then calls the
 * StudioInformation constructor with both.
 */
@file:OptIn(InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is only published for generated serializers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import vn.norsato.seenow.tv.domain.model_v2.studio.Contact
import vn.norsato.seenow.tv.domain.model_v2.studio.Link
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioInformation

object StudioInformationSerializer : GeneratedSerializer<StudioInformation> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model_v2.studio.StudioInformation", this, 4).apply {
        addElement("description", false)
        addElement("links", false)
        addElement("contacts", false)
        addElement("shareUrl", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only entries 1 and 2 of the model's array are used, and entries 0 and 3 are supplied
        // here directly.
        val serializers = StudioInformation.childSerializers
        return arrayOf(
            String.serializer(),
            serializers[1].value,
            serializers[2].value,
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): StudioInformation {
        val input = decoder.beginStructure(descriptor)
        val serializers = StudioInformation.childSerializers
        // There is one bit per element: 1, 2, 4 and 8. All four present gives 15, and description
        // with shareUrl alone gives 9.
        var seenMask = 0
        var b1: String? = null
        var b2: List<Link>?  = null
        var b3: List<Contact>?  = null
        var b4: String? = null
        var reading = true
        
        while(reading) {
            val i = input.decodeElementIndex(descriptor)
            when (i) {
                -1 -> reading = false
                0 -> { b1 = input.decodeStringElement(descriptor, 0); seenMask = seenMask or 1 }
                1 -> { b2 = input.decodeSerializableElement(descriptor, 1, serializers[1].value as DeserializationStrategy<List<Link>>, b2); seenMask = seenMask or 2 }
                2 -> { b3 = input.decodeSerializableElement(descriptor, 2, serializers[2].value as DeserializationStrategy<List<Contact>>, b3); seenMask = seenMask or 4 }
                3 -> { b4 = input.decodeStringElement(descriptor, 3); seenMask = seenMask or 8 }
                else -> throw UnknownFieldException(i)
            }
        }
        
        // Reached only after the -1 end signal, so the structure is closed once every reported
        // element has been consumed.
        input.endStructure(descriptor)
        return StudioInformation(seenMask, b1, b2, b3, b4)
    }

    override fun serialize(encoder: Encoder, value: StudioInformation) {
        val output = encoder.beginStructure(descriptor)
        // All four elements are written unconditionally in index order, including lists that are
        // empty.
        output.encodeStringElement(descriptor, 0, value.description)
        val serializers = StudioInformation.childSerializers
        output.encodeSerializableElement(descriptor, 1, serializers[1].value as KSerializer<List<Link>>, value.links)
        output.encodeSerializableElement(descriptor, 2, serializers[2].value as KSerializer<List<Contact>>, value.contacts)
        output.encodeStringElement(descriptor, 3, value.shareUrl)
        output.endStructure(descriptor)
    }
}
