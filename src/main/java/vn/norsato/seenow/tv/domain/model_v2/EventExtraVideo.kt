/*
 * Describes one extra video of an event, passed between Android components as a Parcelable and
 * read from JSON by a custom serializer. Its seen-mask constructor keeps only the arguments whose
 * bit is set, so mask 5 keeps id and playURL and gives every other field its default.
 */
package vn.norsato.seenow.tv.domain.model_v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The with argument routes all serialization through EventExtraVideoSerializer rather than a
 * generated serializer.
 */
@Serializable(with = serializers.EventExtraVideoSerializer::class)
@Parcelize
data class EventExtraVideo(
    val id: String? = null,
    val label: String? = null,
    val playURL: String = "",
    val thumbnail: String? = null,
    val liveImage: String? = null,
    val isMain: Boolean = false,
    val drmEnabled: Boolean = false,
) : Parcelable {
    /** Used by EventExtraVideoSerializer: bit i of [seenMask] tells that element i was read. */
    constructor(
        seenMask: Int,
        id: String?,
        label: String?,
        playURL: String?,
        thumbnail: String?,
        liveImage: String?,
        isMain: Boolean,
        drmEnabled: Boolean,
    ) : this(
        if (seenMask and 1 == 0) null else id,
        if (seenMask and 2 == 0) null else label,
        if (seenMask and 4 == 0) "" else playURL!!,
        if (seenMask and 8 == 0) null else thumbnail,
        if (seenMask and 16 == 0) null else liveImage,
        if (seenMask and 32 == 0) false else isMain,
        if (seenMask and 64 == 0) false else drmEnabled,
    )
}
