/*
 * Describes a studio profile decoded by StudioProfileSerializer and kept as a Parcelable. The
 * serializer sets bit i of seen for each element i it read. The secondary constructor requires the
 * first five elements. For each later element, it takes the default when the bit is clear. The
 * about tab goes through StudioInformationSerializer, so a profile can carry its whole
 * StudioInformation.
 */
package vn.norsato.seenow.tv.domain.model_v2.studio

import app.serialization2.StudioInformationSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.ListSerializer
import app.serialization.ChildSerializers
import app.json.strategy.FieldChecks
import app.serialization2.StudioProfileSerializer
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/** A studio (channel owner, producer): its profile, counts, featured contents and about tab. */
@Serializable
@Parcelize
data class StudioProfile(
    val id: String,
    val title: String,
    val profileImageUrl: String,
    val followerCount: Int,
    val isFollowed: Boolean,
    val isVerified: Boolean = false,
    val videoCount: Int = 0,
    val bannerImageUrl: String? = null,
    val latestNewsfeedAvailable: Boolean = false,
    val featuredContents: List<OverviewItem>? = null,
    val aboutTab: StudioInformation? = null,
    val shareUrl: String? = null,
) : Parcelable {
    /** Used by StudioProfileSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, id: String?, title: String?, profileImageUrl: String?, followerCount: Int?, isFollowed: Boolean?, isVerified: Boolean?, videoCount: Int?, bannerImageUrl: String?, latestNewsfeedAvailable: Boolean?, featuredContents: List<*>?, aboutTab: StudioInformation?, shareUrl: String?) : this(
        run {
            // 31 covers bits 0 to 4: id, title, profileImageUrl, followerCount and isFollowed.
            // Bits 32 to 2048 are optional. Example: seen = 95 (the required five plus videoCount,
            // 64) passes, since 95 and 31 = 31. Then isVerified becomes false, videoCount keeps
            // its value, and bannerImageUrl, featuredContents, aboutTab and shareUrl become null.
            if (31 != (seen and 31)) {
                FieldChecks.throwMissingFieldException(seen, 31, StudioProfileSerializer.descriptor)
            }
            // The check runs first inside the first argument, so a missing required element is
            // reported before this or any later !! can throw.
            id!!
        },
        title!!,
        profileImageUrl!!,
        followerCount!!,
        isFollowed!!,
        if (seen and 32 == 0) false else isVerified!!,
        if (seen and 64 == 0) 0 else videoCount!!,
        if (seen and 128 == 0) null else bannerImageUrl,
        if (seen and 256 == 0) false else latestNewsfeedAvailable!!,
        if (seen and 512 == 0) null else featuredContents as List<OverviewItem>?,
        if (seen and 1024 == 0) null else aboutTab,
        if (seen and 2048 == 0) null else shareUrl,
    )

    /**
     * Entry i decodes element i, so this order must match the constructor's and the bits 1 to 2048
     * it tests. aboutTab goes through StudioInformationSerializer, whose constructor requires all
     * four of its own elements.
     */
    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val childSerializers = ChildSerializers.lazyOf(
            { String.serializer() },
            { String.serializer() },
            { String.serializer() },
            { Int.serializer() },
            { Boolean.serializer() },
            { Boolean.serializer() },
            { Int.serializer() },
            { String.serializer().nullable },
            { Boolean.serializer() },
            { ListSerializer(OverviewItem.serializer()) },
            { StudioInformationSerializer.nullable },
            { String.serializer().nullable },
        )
    }
}
