/*
 * Carries an id, a content type and an event type, plus optional sentAt and createdAt timestamps.
 * BlockTrackingModelSerializer handles only the first three and takes its enum serializers from
 * the companion's array.
 */
package tracking.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.tracking.TrackingContentType
import app.tracking.TrackingEventType

@Serializable(with = BlockTrackingModelSerializer::class)
data class BlockTrackingModel(
    val id: String,
    val trackingContentType: TrackingContentType,
    val trackingEventType: TrackingEventType,
    val sentAt: Long? = null,
    val createdAt: Long? = null
)
{
    /**
     * Slot 0 is null because the id element uses the built-in String serializer; PUBLICATION mode
     * lets concurrent first accesses compute a serializer while only one result is kept.
     */
    companion object BlockTrackingModelCompanion{
        // Serializers of the enum elements, indexed like the descriptor's elements
        val serializersLazy : Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                TrackingContentType.serializer()
            },
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                TrackingEventType.serializer()
            }
        )
    }
}
