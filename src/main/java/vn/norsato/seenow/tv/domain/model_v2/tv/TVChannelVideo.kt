package vn.norsato.seenow.tv.domain.model_v2.tv

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.ListSerializer
import app.serialization.ChildSerializers
import app.json.strategy.FieldChecks
import app.tv.serialization.TVChannelVideoSerializer
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider

/** The streams of a live channel: live and catch-up URLs, alternative URLs and the DRM settings. */
@Serializable
@Parcelize
data class TVChannelVideo(
    val liveUrl: String,
    val catchUpURL: String,
    val selectorUrls: List<String?>,
    val drmLicenseToken: String?,
    val isDrmEnabled: Boolean,
    val drmProvider: DrmProvider?,
) : Parcelable {
    /** Used by TVChannelVideoSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen0: Int, liveUrl: String?, catchUpURL: String?, selectorUrls: List<*>?, drmLicenseToken: String?, isDrmEnabled: Boolean?, drmProvider: DrmProvider?) : this(
        run {
            if (63 != (seen0 and 63)) {
                FieldChecks.throwMissingFieldException(seen0, 63, TVChannelVideoSerializer.descriptor)
            }
            liveUrl!!
        },
        catchUpURL!!,
        selectorUrls as List<String?>,
        drmLicenseToken,
        isDrmEnabled!!,
        drmProvider,
    )

    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val lazyChildSerializers = ChildSerializers.lazyOf(
            { String.serializer() },
            { String.serializer() },
            { ListSerializer(String.serializer().nullable) },
            { String.serializer().nullable },
            { Boolean.serializer() },
            { PolymorphicSerializer(DrmProvider::class) },
        )
    }
}
