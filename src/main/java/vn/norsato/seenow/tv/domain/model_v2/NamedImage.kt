/*
 * Pairs an ImageName with its URL as a Parcelable; both fields are required when it is decoded.
 */
package vn.norsato.seenow.tv.domain.model_v2

import android.os.Parcelable
import app.content.ImageName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import app.json.strategy.FieldChecks
import serializers.NamedImageSerializer

@Serializable
@Parcelize
data class NamedImage(
    val name: ImageName,
    val url: String,
) : Parcelable {
    /** Used by NamedImageSerializer: bit i of [seenMask] tells that element i was read. */
    constructor(seenMask: Int, name: ImageName?, url: String?) : this(
        run {
            // Both bits must be set: mask 1 gives 1 != 3, so FieldChecks gets the mask, the
            // required 3 and the descriptor.
            if (3 != (seenMask and 3)) {
                FieldChecks.throwMissingFieldException(seenMask, 3, NamedImageSerializer.descriptor)
            }
            name!!
        },
        url!!,
    )
}
