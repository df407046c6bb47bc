/*
 * Holds one tracked event. LogDataSerializer writes only userId, eventName, context, properties
 * and httpStatusCode, so decoding leaves the other fields at their defaults, including a fresh
 * random id.
 */
package tracking.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import tracking.type.EventType
import java.util.UUID

@Serializable(with = LogDataSerializer::class)
class LogData(
    val userId: String? = null,
    val eventName: String? = null,
    val context: TrackingContext,
    val properties: Map<String, String>? = null,
    val timeRecord: Long? = null,
    val id: String = UUID.randomUUID().toString(),
    val eventType: EventType = EventType.EVENT,
    val message: String? = null,
    val httpStatusCode: Int? = null
) {
    /**
     * Indexed like LogDataSerializer's descriptor; only slot 3, the properties map serializer, is
     * filled. It is built on first access and shared by both serializer methods.
     */
    companion object {
        // Lazily created child serializers, indexed by descriptor element
        @JvmField
        val lazySerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { MapSerializer(String.serializer(), String.serializer()) },
            null
        )
    }
}
