/*
 * Holds an event ID with its extra videos, plus a decoding path that checks both were read.
 */
package serializers

import app.json.strategy.FieldChecks
import kotlinx.serialization.Serializable as Serializable2
import kotlin.LazyThreadSafetyMode as PublicationType
import kotlinx.serialization.builtins.ListSerializer
import parcel.SerializerFactory
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo

@Serializable2
data class ElveRelConfig(
    val eventID: String,
    val extraVideos: List<EventExtraVideo>
) {
    // Used when decoding; both fields must have been seen
    constructor(eventID: String?, seenMask: Int, extraVideos: List<EventExtraVideo>?) : this(
        run {
            // Bit 1 marks eventID and bit 2 marks extraVideos, so a mask of 1 is reported here
            // before the !! below is reached.
            if (3 != (seenMask and 3)) {
                FieldChecks.throwMissingFieldException(seenMask, 3, ElveRelConfigSerializer.descriptor)
            }
            eventID!!
        },
        extraVideos!!
    )

    companion object {
        // Indexed by element: slot 0 is null for the string, and slot 1 holds a lazy list
        // serializer.
        val serializers = arrayOf(
            null,
            SerializerFactory.createLazy(PublicationType.PUBLICATION) {
                ListSerializer(EventExtraVideoSerializer)
            }
        )
    }
}
