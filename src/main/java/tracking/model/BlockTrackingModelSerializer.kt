/*
 * Reads and writes BlockTrackingModel as a three-element structure of id, trackingContentType and
 * trackingEventType. The sentAt and createdAt timestamps are neither written nor read, so decoded
 * objects always have them null. The enum serializers come from the companion's lazy array, which
 * childSerializers, deserialize and serialize all index the same way the descriptor does. Decoding
 * tracks seen elements in a bit mask and fails if any of the three is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tracking.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import app.tracking.TrackingContentType
import app.tracking.TrackingEventType

@OptIn(InternalSerializationApi::class)
object BlockTrackingModelSerializer : GeneratedSerializer<BlockTrackingModel> {

    /**
     * The count 3 must equal the addElement calls, and indices 1 and 2 line up with
     * serializersLazy slots 1 and 2.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("io.obvibex.tracking.model.BlockTrackingModel", this, 3).apply {
        addElement("id", false)
        addElement("trackingContentType", false)
        addElement("trackingEventType", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Reading value resolves each lazy serializer on first use; the assertions rely on slots 1
        // and 2 being filled.
        val serializers = BlockTrackingModel.serializersLazy
        return arrayOf(
            String.serializer(),
            serializers[1]!!.value,
            serializers[2]!!.value
        )
    }

    override fun deserialize(decoder: Decoder): BlockTrackingModel {
        val localDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(localDescriptor)
        val serializers = BlockTrackingModel.serializersLazy
        var decoding = true
        // Bits 1, 2 and 4 mark id, content type and event type; all three together give 7.
        var seen = 0
        var id: String? = null
        var trackingContentType: TrackingContentType? = null
        var trackingEventType: TrackingEventType? = null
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
                    // The current value is passed as the previous one, which a decoder may use
                    // when this element appears more than once.
                    trackingContentType = compositeDecoder.decodeSerializableElement(
                        localDescriptor,
                        1,
                        serializers[1]!!.value,
                        trackingContentType
                    ) as TrackingContentType?
                    seen = seen or 2
                }
                2 -> {
                    trackingEventType = compositeDecoder.decodeSerializableElement(
                        localDescriptor,
                        2,
                        serializers[2]!!.value,
                        trackingEventType
                    ) as TrackingEventType?
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(element)
            }
        }
        compositeDecoder.endStructure(localDescriptor)
        // All three elements are required
        if ((seen and 7) != 7) {
            // Example: only id and the event type give seen = 1|4 = 5, so the content type is
            // reported missing.
            throwMissingFieldException(seen, 7, localDescriptor)
        }
        // The casts succeed because the mask check confirmed all three were set; both timestamps
        // are always passed as null.
        return BlockTrackingModel(id as String, trackingContentType as TrackingContentType, trackingEventType as TrackingEventType,null,null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: BlockTrackingModel){
        val localDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(localDescriptor)
        val serializers = BlockTrackingModel.serializersLazy
        compositeEncoder.encodeStringElement(localDescriptor, 0, value.id)
        // The array holds KSerializer<*>, so each slot is cast to the element's type before
        // encoding.
        compositeEncoder.encodeSerializableElement(localDescriptor, 1, serializers[1]!!.value as KSerializer<TrackingContentType>, value.trackingContentType)
        compositeEncoder.encodeSerializableElement(localDescriptor, 2, serializers[2]!!.value as KSerializer<TrackingEventType>, value.trackingEventType)
        compositeEncoder.endStructure(localDescriptor)
    }
}
