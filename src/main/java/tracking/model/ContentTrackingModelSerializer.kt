/*
 * Reads and writes ContentTrackingModel as a three-element structure of id, contentType and
 * appearedDuration. sentAt, createdAt and appearedAt are neither written nor read, so a decoded
 * model has them null. deserialize records each decoded element in a bit mask and rejects input
 * that lacks any of the three. The file-level suppression lets this file call internal
 * kotlinx.serialization helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tracking.model

import app.content.ContentType2
import app.content.ContentTypeSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ContentTrackingModelSerializer : GeneratedSerializer<ContentTrackingModel> {
    /**
     * The order of addElement calls fixes indices 0 to 2, which serialize, deserialize and
     * childSerializers all use; false marks each element as required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.obvibex.tracking.model.ContentTrackingModel", ContentTrackingModelSerializer, 3).apply {
            addElement("id", false)
            addElement("contentType", false)
            addElement("appearedDuration", false)
        }

    override fun serialize(encoder: Encoder, value: ContentTrackingModel) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeSerializableElement(descriptor, 1, ContentTypeSerializer, value.contentType)
        composite.encodeLongElement(descriptor, 2, value.appearedDuration)
        composite.endStructure(descriptor)
    }

    /**
     * Must list serializers in the same index order as the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            ContentTypeSerializer,
            Long.serializer()
        )

    override fun deserialize(decoder: Decoder): ContentTrackingModel {
        var id: String? = null
        var contentType: ContentType2? = null
        var appearedDuration: Long = 0L
        var decoding = true
        var seenMask = 0
        val composite = decoder.beginStructure(descriptor)
        while (decoding) {
            // Elements may arrive in any order, so each branch sets its own bit: 1 for id, 2 for
            // contentType, 4 for appearedDuration; an index outside 0 to 2 throws.
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> decoding = false
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }

                1 -> {
                    contentType =
                        composite.decodeSerializableElement(descriptor, 1, ContentTypeSerializer, contentType)
                    seenMask = seenMask or 2
                }

                2 -> {
                    appearedDuration = composite.decodeLongElement(descriptor, 2)
                    seenMask = seenMask or 4
                }

                else -> throw SerializationException("Unexpected element index: $index")
            }
        }
        composite.endStructure(descriptor)
        // All three elements are required
        if ((seenMask and 7) != 7) {
            // Example: input with only id and contentType leaves mask 3; 3 and 7 is 3, not 7, so
            // this throws for the missing appearedDuration.
            throwMissingFieldException(seenMask, 7, descriptor)
        }
        // The mask check guarantees that both !! succeed; sentAt and createdAt fall back to their
        // null defaults.
        return ContentTrackingModel(id!!, contentType!!, appearedDuration)
    }
}
