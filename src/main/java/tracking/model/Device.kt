/*
 * Describes a device with a required id and optional attributes. It is serialized by
 * DeviceSerializer, which takes the serializer for the type element from the companion's lazy
 * table.
 */
package tracking.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import tracking.type.DeviceType

@Serializable(with = DeviceSerializer::class)
data class Device(
    val id: String,
    val name: String?,
    val timezone: String?,
    val language: String?,
    val os: String?,
    val osVersion: String?,
    val type: DeviceType?,
    val width: String?,
    val height: String?,
    val manufacturer: String?,
    val model: String?,
) {
    /**
     * Callers that omit os get the literal "Android".
     */
    constructor(
        id: String,
        name: String?,
        timezone: String?,
        language: String?,
        osVersion: String?,
        type: DeviceType?,
        width: String?,
        height: String?,
        manufacturer: String?,
        model: String?,
    ) : this(id, name, timezone, language, "Android", osVersion, type, width, height, manufacturer, model)

    companion object {
        // Element serializers built on first use, by element index
        internal val serializers: Array<Lazy<KSerializer<*>>?> = arrayOfNulls<Lazy<KSerializer<*>>>(11).also {
            // Only slot 6 is filled, so a !! lookup of any other index would throw; PUBLICATION
            // mode may run the builder more than once under contention but keeps one result.
            it[6] = lazy(LazyThreadSafetyMode.PUBLICATION) { DeviceType.serializer() }
        }
    }
}
