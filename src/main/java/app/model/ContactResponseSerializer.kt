/*
 * Converts ContactResponse to and from any kotlinx.serialization format as a structure of two
 * optional elements: type at index 0 and detail at index 1. The descriptor fixes those names and
 * indices, and childSerializers, deserialize and serialize must all agree with it. Decoding loops
 * over whatever element indices the decoder reports and builds the object from them. Encoding
 * writes each element only when it differs from its default or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.ContactType
import app.content.ContactTypeSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object ContactResponseSerializer : GeneratedSerializer<ContactResponse> {
    /**
     * Both elements are declared optional, so input lacking either key still decodes.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.ContactResponse", this, 2).apply {
            addElement("type", isOptional = true)
            addElement("detail", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ContactTypeSerializer, // type
        String.serializer(), // detail
    )

    override fun deserialize(decoder: Decoder): ContactResponse {
        val local = descriptor // Cache refs.
        val composite = decoder.beginStructure(local)
        var index: Int

        // Elements missing from the input keep their default values.
        var type: ContactType = ContactType.UNKNOWN
        var detail: String = ""

        mainLoop@ while (true) {
            index = composite.decodeElementIndex(local)
            // Index -1 is the decoder's end-of-structure signal, and any other index outside 0..1
            // throws UnknownFieldException instead of being skipped.
            when (index) {
                0 -> {
                    // The value decoded so far is passed in as the previous value for the element
                    // serializer.
                    type = composite.decodeSerializableElement(
                        local, 0, ContactTypeSerializer, type
                    )
                }

                1 -> {
                    detail = composite.decodeStringElement(local, 1)
                }

                -1 -> {
                    break@mainLoop
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // This call closes the structure opened by beginStructure, so the two calls must stay
        // paired around the loop.
        composite.endStructure(local)
        return ContactResponse(
            type,
            detail,
        )
    }

    override fun serialize(encoder: Encoder, value: ContactResponse) {
        val local = descriptor
        val output = encoder.beginStructure(local)

        run {
            val default = ContactType.UNKNOWN
            // A type of UNKNOWN is left out of the output unless the format encodes defaults, and
            // decoding that output yields UNKNOWN again from the starting value.
            if (output.shouldEncodeElementDefault(local, 0) || value.type != default) {
                output.encodeSerializableElement(local, 0, ContactTypeSerializer, value.type)
            }
        }

        run {
            val default = """"""
            if (output.shouldEncodeElementDefault(local, 1) || value.detail != default) {
                output.encodeStringElement(local, 1, value.detail)
            }
        }
        output.endStructure(local)
    }
}
