/*
 * Holds the two URLs of a thumbnail set, vttUrl and spriteBaseUrl, as a Parcelable; both must be
 * present on decoding.
 */
package vn.norsato.seenow.tv.domain.model_v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import app.json.strategy.FieldChecks
import serializers.ThumbnailsSerializer

@Serializable
@Parcelize
data class Thumbnails(
    val vttUrl: String,
    val spriteBaseUrl: String
) : Parcelable {
    /** Used by ThumbnailsSerializer: bit i of [seenMask] tells that element i was read. */
    constructor(seenMask: Int, vttUrl: String?, spriteBaseUrl: String?) : this(
        run {
            // Mask 2 means only spriteBaseUrl was read: 2 != 3, so the missing-field path runs
            // before vttUrl!! is reached.
            if (3 != (seenMask and 3)) {
                FieldChecks.throwMissingFieldException(seenMask, 3, ThumbnailsSerializer.descriptor)
            }
            vttUrl!!
        },
        spriteBaseUrl!!,
    )
}
