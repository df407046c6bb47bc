/*
 * Reads and writes BenefitResponse as a structure of three string elements, id, label and value,
 * through the kotlinx.serialization encoder and decoder. The descriptor fixes the element names at
 * indices 0 to 2, and both deserialize and serialize address the elements by those indices, so the
 * three must stay in the same order. Every element is optional. Decoding fills a missing element
 * with an empty string, and encoding leaves out an element equal to the empty string unless the
 * format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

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
internal object BenefitResponseSerializer : GeneratedSerializer<BenefitResponse> {
    /**
     * The third argument is the element count and must equal the number of addElement calls below.
     * The true flag marks each element optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.obvibex.io.dorleza.v2.model.BenefitResponse",
            this,
            3
        ).apply {
            addElement("id", true)
            addElement("label", true)
            addElement("value", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): BenefitResponse =
        decoder.beginStructure(descriptor).run {
            var id: String? = null
            var label: String? = null
            var value: String? = null

            while (true) {
                // Loops until decodeElementIndex reports -1, meaning no elements remain. A
                // repeated key overwrites the earlier value, and any index outside 0 to 2 throws
                // UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> id = decodeStringElement(descriptor, 0)
                    1 -> label = decodeStringElement(descriptor, 1)
                    2 -> value = decodeStringElement(descriptor, 2)
                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)
            // Fields absent from the input fall back to the property defaults
            BenefitResponse(id ?: "", label ?: "", value ?: "")
        }

    override fun serialize(encoder: Encoder, value: BenefitResponse) {
        encoder.beginStructure(descriptor).run {
            if (shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
                encodeStringElement(descriptor, 0, value.id)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.label != "") {
                encodeStringElement(descriptor, 1, value.label)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.value != "") {
                encodeStringElement(descriptor, 2, value.value)
            }

            endStructure(descriptor)
        }
    }
}
