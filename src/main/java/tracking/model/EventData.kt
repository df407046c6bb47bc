/*
 * Holds one tracking event: device, user, name, context, string properties and a timestamp. It is
 * serialized by EventDataSerializer, which reads the properties serializer from the companion's
 * lazy table.
 */
package tracking.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import tracking.type.EventType

@Serializable(with = EventDataSerializer::class)
class EventData(
    val deviceId: String,
    val userId: String?,
    val eventName: String?,
    val context: TrackingContext,
    val properties: Map<String, String>?,
    val timeRecord: Long?,
    val id: String,
    val eventType: EventType
) {
    companion object {
        // Element serializers built on first use, by element index
        internal val serializers: Array<Lazy<KSerializer<*>>?> = arrayOfNulls<Lazy<KSerializer<*>>>(6).also {
            // Only slot 4 is filled, and it holds a String-to-String map serializer.
            it[4] = lazy(LazyThreadSafetyMode.PUBLICATION) { MapSerializer(String.serializer(), String.serializer()) }
        }
    }
}
