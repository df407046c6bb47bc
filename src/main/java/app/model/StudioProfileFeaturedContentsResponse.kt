package app.model

import app.serialization.ChildSerializers
import app.serialization.ElementListSerializer
import kotlinx.serialization.Serializable

/**
 * A missing vod key decodes as an empty list.
 */
@Serializable
data class StudioProfileFeaturedContentsResponse(
    @Serializable(with = ElementListSerializer::class)
    val vod: List<VodResponse> = emptyList(),
) {
    /** Used by StudioProfileFeaturedContentsResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, vod: List<VodResponse>?) : this(
        if (seen and 1 == 0) emptyList() else vod!!,
    )

    companion object {
        /**
         * The element serializers by element index, as the generated serializer reads them; built on
         * first use, so that this class's initialisation does not wait for VodResponse's: that one waits
         * (through the serializers it builds) for StudioProfileResponse's, which waits for this one, and
         * the studio page's first three loads, side by side on a fresh start, deadlocked there.
         */
        val `$childSerializers` by lazy {
            ChildSerializers.of(
                ElementListSerializer(VodResponse.serializer()),
            )
        }
    }
}
