/*
 * Reads and writes UserEvent as five elements: id, specVersion, source, type and an optional data
 * element handled by EventDataSerializer. Although specVersion and source have constructor
 * defaults, the descriptor marks them required, so decoding fails without them and encoding always
 * writes them. Decoding records seen elements in a bit mask, checks only the four string bits and
 * leaves data null when absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tracking.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object UserEventSerializer : GeneratedSerializer<UserEvent> {

    /**
     * The indices 0 to 4 given here are the ones deserialize and serialize use directly; the count
     * 5 must equal the addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("io.obvibex.tracking.model.UserEvent", this, 5).apply {
        addElement("id", false)
        addElement("specVersion", false)
        addElement("source", false)
        addElement("type", false)
        addElement("data", true)
    }

    /**
     * data is wrapped with nullable so the reported child serializer also accepts null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer(), EventDataSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): UserEvent {
        val localDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(localDescriptor)

        var decoding = true
        // Bits 1, 2, 4 and 8 mark the string elements and 0x10 marks data.
        var seen = 0
        var id: String? = null
        var specVersion: String? = null
        // provider receives the source element and observable receives data.
        var provider: String? = null
        var type: String? = null
        var observable: EventData? = null
        while(decoding) {
            val element = compositeDecoder.decodeElementIndex(localDescriptor)
            when(element) {
                CompositeDecoder.DECODE_DONE -> {
                    decoding=false
                }
                0 -> {
                    id = compositeDecoder.decodeStringElement(localDescriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    specVersion = compositeDecoder.decodeStringElement(localDescriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    provider = compositeDecoder.decodeStringElement(localDescriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    type = compositeDecoder.decodeStringElement(localDescriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    // Accepts an explicit null for data; the current value is passed as the
                    // previous one for repeated keys.
                    observable = compositeDecoder.decodeNullableSerializableElement(
                        localDescriptor,
                        4,
                        EventDataSerializer,
                        observable
                    )
                    // This bit is recorded but never checked, since data may be left out.
                    seen = seen or 0x10
                }
                else -> throw UnknownFieldException(element)
            }
        }
        compositeDecoder.endStructure(localDescriptor)
        // The first four elements are required, "data" is optional
        if ((seen and 15) != 15) {
            // Example: id, type and data alone give seen = 1|8|0x10 = 25, and 25 and 15 is 9, so
            // specVersion and source are reported missing.
            throwMissingFieldException(seen, 15, localDescriptor)
        }
        // observable stays null when data was absent, matching the constructor's default.
        return UserEvent(id!!, specVersion!!,provider!!,type!!, observable)
    }

    override fun serialize(encoder: Encoder, value: UserEvent) {
        val localDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(localDescriptor)
        compositeEncoder.encodeStringElement(localDescriptor, 0, value.id)
        compositeEncoder.encodeStringElement(localDescriptor, 1, value.specVersion)
        compositeEncoder.encodeStringElement(localDescriptor, 2, value.source)
        compositeEncoder.encodeStringElement(localDescriptor, 3, value.type)
        // A null data is left out unless the encoder asks for defaults, as Json does when
        // encodeDefaults is set; non-null data is always written.
        if (compositeEncoder.shouldEncodeElementDefault(localDescriptor, 4) ||
            value.data != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                localDescriptor,
                4,
                EventDataSerializer,
                value.data
            )
        }
        compositeEncoder.endStructure(localDescriptor)
    }
}
