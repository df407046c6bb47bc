/*
 * Converts Sdk to and from any kotlinx.serialization format as two required string elements, name
 * then version. deserialize records arrivals in a two-bit mask and throws when either is missing.
 * serialize always writes both.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tracking.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SdkSerializer : GeneratedSerializer<Sdk> {

    /**
     * Both elements are marked required, so the constructor defaults for name and version never
     * fill in for absent input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "io.obvibex.tracking.model.Sdk",
        SdkSerializer,
        2
    ).apply {
        addElement("name", false)
        addElement("version", false)
    }

    /**
     * One string serializer per element, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(stringSerializer, stringSerializer)
    }

    /**
     * Reads name and version in whatever order the decoder reports them. A repeated element keeps
     * its last value, and an index above 1 throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): Sdk {
        // Bit mask of the elements that were present in the input
        var seen = 0
        var name: String? = null
        var version: String? = null
        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                when (val i = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        name = decodeStringElement(descriptor, i)
                        seen = seen or 1
                    }
                    1 -> {
                        version = decodeStringElement(descriptor, i)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // Both elements are required
        if ((seen and 3) != 3) {
            // Example: input with only name gives seen = 1, and 1 and 3 = 1, not 3, so decoding
            // stops here with version reported missing.
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Both values are non-null once the mask check passes.
        return Sdk(name = name!!, version = version!!)
    }

    override fun serialize(encoder: Encoder, value: Sdk) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.name)
        output.encodeStringElement(descriptor, 1, value.version)
        output.endStructure(descriptor)
    }
}
