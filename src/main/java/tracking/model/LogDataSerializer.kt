/*
 * Converts LogData to and from any kotlinx.serialization format through a hand-written descriptor
 * of five elements. The descriptor fixes each element's index, and childSerializers lists
 * serializers in that same order. deserialize and serialize address elements by those indices, so
 * all three must change together. Decoding records which elements arrived in a bit mask and
 * rejects input without context. Encoding omits null optional elements unless the format asks for
 * defaults. The map serializer for properties comes from LogData's shared lazy array.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object LogDataSerializer : GeneratedSerializer<LogData> {

    /**
     * The index order of the addElement calls below is the contract every other member relies on;
     * only context, at index 2, is required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "io.obvibex.tracking.model.LogData",
        LogDataSerializer,
        5
    ).apply {
        addElement("userId", true)
        addElement("eventName", true)
        addElement("context", false)
        addElement("properties", true)
        addElement("httpStatusCode", true)
    }

    /**
     * Relies on slot 3 of LogData.lazySerializers being non-null; reading its value forces the
     * lazy map serializer to be created.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val properties = LogData.lazySerializers
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable,
            TrackingContextSerializer,
            (properties[3]!!.value as KSerializer<Map<String, String>>).nullable,
            Int.serializer().nullable
        )
    }

    /**
     * Reads elements in whatever order the decoder reports them until DECODE_DONE, keeping the
     * last value decoded for each.
     */
    override fun deserialize(decoder: Decoder): LogData {
        // Bit mask of the elements that were present in the input
        var seen = 0
        var userId: String? = null
        var eventName: String? = null
        var context: TrackingContext? = null
        var properties: Map<String, String>? = null
        var httpStatusCode: Int? = null
        val serializers = LogData.lazySerializers
        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                // An index outside 0 to 4 ends decoding with UnknownFieldException.
                when (val i = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        userId = decodeNullableSerializableElement(descriptor, i, String.serializer(), userId)
                        seen = seen or 1
                    }
                    1 -> {
                        eventName = decodeNullableSerializableElement(descriptor, i, String.serializer(), eventName)
                        seen = seen or 2
                    }
                    2 -> {
                        context = decodeSerializableElement(descriptor, i, TrackingContextSerializer, context)
                        seen = seen or 4
                    }
                    3 -> {
                        properties = decodeNullableSerializableElement(
                            descriptor,
                            i,
                            serializers[3]!!.value as KSerializer<Map<String, String>>,
                            properties
                        )
                        seen = seen or 8
                    }
                    4 -> {
                        httpStatusCode = decodeNullableSerializableElement(descriptor, i, Int.serializer(), httpStatusCode)
                        seen = seen or 0x10
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // "context" is the only required element
        if ((seen and 4) != 4) {
            // Example: input with only userId and context gives seen = 1 or 4 = 5, whose bit 4 is
            // set, so decoding continues. Input with only eventName gives seen = 2, and this call
            // reports context as missing.
            throwMissingFieldException(seen, 4, descriptor)
        }
        // context is non-null here because the check above passes only when bit 4 is set.
        // timeRecord, id, eventType and message are not read, so they take their constructor
        // defaults.
        return LogData(userId, eventName, context!!, properties, httpStatusCode = httpStatusCode)
    }

    /**
     * Each optional element is written when it is non-null, or when the format reports it should
     * encode defaults, in which case a null is written explicitly.
     */
    override fun serialize(encoder: Encoder, value: LogData) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.userId != null) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.userId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.eventName != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.eventName)
        }
        // context is required, so it is always written.
        output.encodeSerializableElement(descriptor, 2, TrackingContextSerializer, value.context)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.properties != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                3,
                LogData.lazySerializers[3]!!.value as KSerializer<Map<String, String>>,
                value.properties
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.httpStatusCode != null) {
            output.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.httpStatusCode)
        }
        // Must pair with the beginStructure call above.
        output.endStructure(descriptor)
    }
}
