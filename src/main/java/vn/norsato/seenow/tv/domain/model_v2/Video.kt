/*
 * Models a playable video whose URL, duration, DRM flag and selector URLs are required, while
 * thumbnails, DRM token and provider, last watch position and intro duration are optional. The
 * seen-mask constructor checks the four required bits first and then nulls each optional field
 * whose bit is clear, and the companion lists the element serializers in the same index order.
 */
package vn.norsato.seenow.tv.domain.model_v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider
import app.json.strategy.FieldChecks
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import serializers.ThumbnailsSerializer
import serializers.VideoSerializer

@Serializable
@Parcelize
data class Video(
    val playUrl: String,
    val duration: Long,
    val isDrmEnabled: Boolean,
    val selectorUrls: List<String>,
    val thumbnails: Thumbnails? = null,
    val drmLicenseToken: String? = null,
    val drmProvider: DrmProvider? = null,
    val lastWatchPosition: Long? = null,
    val introDuration: Long? = null
) : Parcelable {
    /** Used by VideoSerializer: bit i of [seenMask] tells that element i was read. */
    constructor(
        seenMask: Int,
        playUrl: String?,
        duration: Long,
        isDrmEnabled: Boolean,
        selectorUrls: List<String>?,
        thumbnails: Thumbnails?,
        drmLicenseToken: String?,
        drmProvider: DrmProvider?,
        lastWatchPosition: Long?,
        introDuration: Long?,
    ) : this(
        run {
            // 15 covers bits 0 to 3; mask 7 lacks selectorUrls, so 7 != 15 and the check fails,
            // while mask 31 passes and keeps thumbnails.
            if (15 != (seenMask and 15)) {
                FieldChecks.throwMissingFieldException(seenMask, 15, VideoSerializer.descriptor)
            }
            playUrl!!
        },
        duration,
        isDrmEnabled,
        selectorUrls!!,
        if (seenMask and 16 == 0) null else thumbnails,
        if (seenMask and 32 == 0) null else drmLicenseToken,
        if (seenMask and 64 == 0) null else drmProvider,
        if (seenMask and 128 == 0) null else lastWatchPosition,
        if (seenMask and 256 == 0) null else introDuration,
    )

    /**
     * Index i serves constructor element i, so index 4 is the nullable Thumbnails serializer and
     * index 6 is polymorphic over DrmProvider; the two PUBLICATION entries may be built by several
     * threads at once, with one result kept.
     */
    companion object {
        /** The element serializers by index, built on first use. */
        val serializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { String.serializer() },
            lazy { Long.serializer() },
            lazy { Boolean.serializer() },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) },
            lazy { ThumbnailsSerializer.nullable },
            lazy { String.serializer().nullable },
            lazy(LazyThreadSafetyMode.PUBLICATION) { PolymorphicSerializer(DrmProvider::class) },
            lazy { Long.serializer().nullable },
            lazy { Long.serializer().nullable },
        )
    }
}
