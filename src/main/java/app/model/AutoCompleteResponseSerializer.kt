/*
 * Converts AutoCompleteResponse to and from any kotlinx.serialization format, using a single
 * optional element named "items". The descriptor declares that element. childSerializers supplies
 * its serializer. deserialize reads elements by index until the decoder reports the end. serialize
 * writes the list unless it equals its empty default. The file-wide suppression lets the object
 * implement the library's internal GeneratedSerializer and descriptor classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AutoCompleteResponseSerializer : GeneratedSerializer<AutoCompleteResponse> {
    /**
     * Because "items" is marked optional, input may leave it out, and deserialize then keeps the
     * empty list it starts with.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.AutoCompleteResponse", this, 1).also {
            it.addElement("items", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        AutoCompleteResponse.itemSerializers[0],
    )

    override fun deserialize(decoder: Decoder): AutoCompleteResponse {
        val input = decoder.beginStructure(descriptor)
        val serializers = AutoCompleteResponse.itemSerializers
        var items: List<AutoCompleteItem> = emptyList()
        var running = true
        while (running) {
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> running = false
                0 -> items = input.decodeSerializableElement(descriptor, 0, serializers[0], items)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return AutoCompleteResponse(items = items)
    }

    override fun serialize(encoder: Encoder, value: AutoCompleteResponse) {
        val output = encoder.beginStructure(descriptor)
        // When default encoding is off, an empty list writes no "items" key. Reading that output
        // back gives emptyList again, so an empty response survives a round trip unchanged.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.items != emptyList<AutoCompleteItem>()) output.encodeSerializableElement(descriptor, 0, AutoCompleteResponse.itemSerializers[0], value.items)
        output.endStructure(descriptor)
    }
}
