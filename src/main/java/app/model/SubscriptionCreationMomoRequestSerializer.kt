/*
 * Converts SubscriptionCreationMomoRequest to and from kotlinx.serialization formats through the
 * library's internal generated-serializer API. Its single element, redirectURL, is required.
 * deserialize records in a bit mask whether that element was read and throws a missing-field error
 * if it was not. serialize always writes the element.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object SubscriptionCreationMomoRequestSerializer : GeneratedSerializer<SubscriptionCreationMomoRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.SubscriptionCreationMomoRequest", this, 1).apply {
            // The false flag marks redirectURL as required, and throwMissingFieldException reads
            // this descriptor to name the absent element.
            addElement("redirectURL", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): SubscriptionCreationMomoRequest {
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        var redirectURL: String? = null

        input.run {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        redirectURL = decodeStringElement(descriptor, 0)
                        // Bit 1 is set only after a string has been assigned, so a set bit
                        // guarantees redirectURL holds a value.
                        seen = seen or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)
        }

        // redirectURL is required
        if ((seen and 1) != 1) {
            // The arguments are the seen mask and the required mask. With seen 0 and mask 1, the
            // error names redirectURL, so the absence is reported instead of a null failure.
            throwMissingFieldException(seen, 1, descriptor)
        }

        // Reaching here means bit 1 was set, so the non-null assertion holds.
        return SubscriptionCreationMomoRequest(
            redirectURL = redirectURL!!
        )
    }

    override fun serialize(encoder: Encoder, value: SubscriptionCreationMomoRequest) {
        val output = encoder.beginStructure(descriptor)
        // With no default to compare against, the element is always encoded, whatever the format's
        // settings.
        output.encodeStringElement(descriptor, 0, value.redirectURL)
        output.endStructure(descriptor)
    }
}
