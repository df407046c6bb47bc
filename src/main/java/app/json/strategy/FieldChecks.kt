package app.json.strategy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

/** The missing-field check of the serializers' deserializing constructors. */
@OptIn(InternalSerializationApi::class)
object FieldChecks {
    /** Throws MissingFieldException naming each element of [goldenMask] whose bit is not set in [seen]. */
    @JvmStatic
    fun throwMissingFieldException(seen: Int, goldenMask: Int, descriptor: SerialDescriptor) =
        kotlinx.serialization.internal.throwMissingFieldException(seen, goldenMask, descriptor)
}
