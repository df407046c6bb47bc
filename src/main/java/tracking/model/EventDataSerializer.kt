/*
 * Writes an EventData as six elements: deviceId, userId, eventName, context, properties and
 * timeRecord; id and eventType are not part of this form. On decoding, elements arrive in any
 * order and each sets a bit in seenMask; deviceId and context are required, and the rest default
 * to null. Every decoded event receives a fresh random UUID as id and EventType.EVENT as its type,
 * so decoding the same input twice gives different ids.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tracking.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import tracking.type.EventType
import java.util.UUID

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object EventDataSerializer : GeneratedSerializer<EventData> {

    /**
     * elementsCount 6 must equal the number of addElement calls below; the position of each call
     * is the index that serialize, deserialize and childSerializers use.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            serialName = "io.obvibex.tracking.model.EventData",
            generatedSerializer = EventDataSerializer,
            elementsCount = 6
        ).apply {
            addElement("deviceId", false)
            addElement("userId", true)
            addElement("eventName", true)
            addElement("context", false)
            addElement("properties", true)
            addElement("timeRecord", true)
        }

    override fun serialize(encoder: Encoder, value: EventData) {
        val composite = encoder.beginStructure(descriptor)
        // deviceId and context are written unconditionally because they are the required elements.
        composite.encodeStringElement(descriptor, 0, value.deviceId)
        // Optional elements are written when non-null, or as null when shouldEncodeElementDefault
        // says the format wants defaults.
        var shouldUserId = composite.shouldEncodeElementDefault(descriptor, 1)
        if (shouldUserId || null != value.userId) {
            composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.userId)
        }
        var shouldEvent = composite.shouldEncodeElementDefault(descriptor, 2)
        if (shouldEvent || null != value.eventName) {
            composite.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.eventName
            )
        }
        // context goes through TrackingContextSerializer directly, without a nullable wrapper,
        // because the property is non-null.
        composite.encodeSerializableElement(descriptor, 3, TrackingContextSerializer, value.context)
        // The flag variables from elements 1 and 2 are reused for elements 4 and 5.
        shouldUserId = composite.shouldEncodeElementDefault(descriptor, 4)
        if (shouldUserId || null != value.properties) {
            // The cast restores the map type lost in the Lazy<KSerializer<*>> table; the !! holds
            // because slot 4 is filled in the companion.
            composite.encodeNullableSerializableElement(descriptor, 4, EventData.serializers[4]!!.value as KSerializer<Map<String, String>>, value.properties)
        }
        shouldEvent = composite.shouldEncodeElementDefault(descriptor, 5)
        if (shouldEvent || null != value.timeRecord) {
            composite.encodeNullableSerializableElement(
                descriptor,
                5,
                Long.serializer(),
                value.timeRecord
            )
        }
        composite.endStructure(descriptor)
    }

    /**
     * The order matches the descriptor; deviceId and context are the only elements without a
     * nullable wrapper.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            TrackingContextSerializer,
            (EventData.serializers[4]!!.value as KSerializer<Map<String, String>>).nullable,
            Long.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): EventData {
        var deviceId: String? = null
        var userId: String? = null
        var eventName: String? = null
        var context: TrackingContext? = null
        var properties: Map<String, String>? = null
        var timeRecord: Long? = null
        var decoding = true
        // Bits: 1 deviceId, 2 userId, 4 eventName, 8 context, 16 properties, 32 timeRecord.
        var seenMask = 0
        val composite = decoder.beginStructure(descriptor)
        while (decoding) {
            // An index outside 0 to 5 throws a SerializationException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    deviceId = composite.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    userId = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), userId)
                    seenMask = seenMask or 2
                }
                2 -> {
                    eventName = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), eventName)
                    seenMask = seenMask or 4
                }
                3 -> {
                    context = composite.decodeSerializableElement(descriptor, 3, TrackingContextSerializer, context)
                    seenMask = seenMask or 8
                }
                4 -> {
                    properties = composite.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        EventData.serializers[4]!!.value as KSerializer<Map<String, String>>,
                        properties
                    )
                    seenMask = seenMask or 16
                }
                5 -> {
                    timeRecord = composite.decodeNullableSerializableElement(descriptor, 5, Long.serializer(), timeRecord)
                    seenMask = seenMask or 32
                }
                else -> throw SerializationException("Unexpected element index: $index")
            }
        }
        composite.endStructure(descriptor)
        // deviceId and context are required
        if ((seenMask and 9) != 9) {
            // Mask 9 combines bits 1 and 8. Example: input with only deviceId and properties gives
            // 17; 17 and 9 is 1, not 9, so this throws for the missing context.
            throwMissingFieldException(seenMask, 9, descriptor)
        }
        // The mask check makes deviceId!! and context!! succeed; id is a new random UUID on every
        // call, and eventType is always EVENT because neither is in the descriptor.
        return EventData(
            deviceId!!,
            userId,
            eventName,
            context!!,
            properties,
            timeRecord,
            UUID.randomUUID().toString(),
            EventType.EVENT
        )
    }
}
