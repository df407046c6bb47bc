/*
 * Converts RecordLog to and from any kotlinx.serialization format, nesting LogDataSerializer for
 * the payload. All six elements are required in both directions. deserialize tracks them in a bit
 * mask and throws unless all arrived, and serialize always writes all six in index order. The
 * timestamp property appears under the key "@timestamp".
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
object RecordLogSerializer : GeneratedSerializer<RecordLog> {

    /**
     * Indices 0 to 5 follow the addElement order and must match childSerializers, deserialize and
     * serialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "io.obvibex.tracking.model.RecordLog",
        RecordLogSerializer,
        6
    ).apply {
        addElement("id", false)
        // The serial name differs from the Kotlin property name, so input must use "@timestamp".
        addElement("@timestamp", false)
        // Marked required despite the constructor default of "1.0", so input without specVersion
        // fails to decode.
        addElement("specVersion", false)
        addElement("type", false)
        addElement("message", false)
        addElement("data", false)
    }

    /**
     * Five string serializers for indices 0 to 4, then LogDataSerializer for data at index 5.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            LogDataSerializer
        )
    }

    /**
     * Collects elements in any order the decoder reports until DECODE_DONE; an index above 5
     * throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): RecordLog {
        // Bit mask of the elements that were present in the input
        var seen = 0
        var id: String? = null
        var timestamp: String? = null
        var specVersion: String? = null
        var type: String? = null
        var message: String? = null
        var data: LogData? = null
        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                when (val i = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        id = decodeStringElement(descriptor, i)
                        seen = seen or 1
                    }
                    1 -> {
                        timestamp = decodeStringElement(descriptor, i)
                        seen = seen or 2
                    }
                    2 -> {
                        specVersion = decodeStringElement(descriptor, i)
                        seen = seen or 4
                    }
                    3 -> {
                        type = decodeStringElement(descriptor, i)
                        seen = seen or 8
                    }
                    4 -> {
                        message = decodeStringElement(descriptor, i)
                        seen = seen or 0x10
                    }
                    5 -> {
                        // The payload decoded so far, or null, is passed as the previous value for
                        // this element.
                        data = decodeSerializableElement(descriptor, i, LogDataSerializer, data)
                        seen = seen or 0x20
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // All six elements are required
        if ((seen and 0x3f) != 63) {
            // Example: input lacking only message has seen = 0x2f = 47, which differs from 63, so
            // this throws for the absent element.
            throwMissingFieldException(seen, 63, descriptor)
        }
        // Each !! holds because reaching here means all six bits were set.
        return RecordLog(
            id = id!!,
            timestamp = timestamp!!,
            specVersion = specVersion!!,
            type = type!!,
            message = message!!,
            data = data!!
        )
    }

    /**
     * No element is skipped, even when specVersion equals its default.
     */
    override fun serialize(encoder: Encoder, value: RecordLog) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.timestamp)
        output.encodeStringElement(descriptor, 2, value.specVersion)
        output.encodeStringElement(descriptor, 3, value.type)
        output.encodeStringElement(descriptor, 4, value.message)
        output.encodeSerializableElement(descriptor, 5, LogDataSerializer, value.data)
        output.endStructure(descriptor)
    }
}
