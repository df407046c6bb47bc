/*
 * Reads and writes EventPaginationResponse, a page of events plus an optional cursor, through
 * kotlinx.serialization. The descriptor names two optional elements: "events" at index 0 and
 * "nextCursor" at index 1. deserialize fills locals that start at the defaults as each index
 * arrives. serialize writes each element only when it differs from its default or when the format
 * asks for defaults. The file-wide suppression gives access to the library's internal serializer
 * and descriptor classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object EventPaginationResponseSerializer : GeneratedSerializer<EventPaginationResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.EventPaginationResponse", this, 2).also {
            it.addElement("events", true)
            it.addElement("nextCursor", true)
        }

    /**
     * The order matches the element indices: the list serializer comes first, and index 1 is a
     * nullable String.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        EventPaginationResponse.serializers[0],
        String.serializer().nullable,
    )

    override fun deserialize(decoder: Decoder): EventPaginationResponse {
        val input = decoder.beginStructure(descriptor)
        val serializers = EventPaginationResponse.serializers
        var events: List<EventItem> = emptyList()
        var nextCursor: String? = null
        var running = true
        while (running) {
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> running = false
                0 -> events = input.decodeSerializableElement(descriptor, 0, serializers[0], events)
                // The nullable decode accepts an explicit null, so a missing key and a null value
                // both leave nextCursor null.
                1 -> nextCursor = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), nextCursor)
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must follow the loop so the decoder can close the object it opened in
        // beginStructure.
        input.endStructure(descriptor)
        return EventPaginationResponse(events = events, nextCursor = nextCursor)
    }

    override fun serialize(encoder: Encoder, value: EventPaginationResponse) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.events != emptyList<EventItem>()) output.encodeSerializableElement(descriptor, 0, EventPaginationResponse.serializers[0], value.events)
        // With default encoding on, a null cursor is written as an explicit null. Otherwise the
        // key is left out, and a reader treats the two cases the same.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.nextCursor != null) output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.nextCursor)
        output.endStructure(descriptor)
    }
}
