/*
 * Converts a Contact to and from a structure with two elements, type at index 0 and detail at
 * index 1, for any kotlinx.serialization format. The descriptor fixes those names and indices, and
 * both deserialize and serialize address elements by them. Decoding reads elements in whatever
 * order the format yields them, records each one in a bit mask and passes the mask with the
 * possibly-null values to the Contact constructor.
 */
@file:OptIn(InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is only published for generated serializers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import app.content.ContactType
import app.content.ContactTypeSerializer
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

object ContactSerializer : GeneratedSerializer<Contact> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model_v2.studio.Contact", this, 2).apply {
        addElement("type", false)
        addElement("detail", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ContactTypeSerializer,
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): Contact {
        val input = decoder.beginStructure(descriptor)
        // Bit k marks element k as read: both elements present gives 3, and only type present
        // gives 1.
        var seenMask = 0
        var b1: ContactType? = null
        var b2: String? = null
        var reading = true
        
        while(reading) {
            val i = input.decodeElementIndex(descriptor)
            when (i) {
                -1 -> reading = false
                0 -> { b1 = input.decodeSerializableElement(descriptor, 0, ContactTypeSerializer, b1); seenMask = seenMask or 1 }
                1 -> { b2 = input.decodeStringElement(descriptor, 1); seenMask = seenMask or 2 }
                else -> throw UnknownFieldException(i)
            }
        }
        
        input.endStructure(descriptor)
        return Contact(seenMask, b1, b2)
    }

    override fun serialize(encoder: Encoder, value: Contact) {
        val output = encoder.beginStructure(descriptor)
        // Both elements are always written, in index order, with no skipping of defaults.
        output.encodeSerializableElement(descriptor, 0, ContactTypeSerializer, value.type)
        output.encodeStringElement(descriptor, 1, value.detail)
        output.endStructure(descriptor)
    }
}
