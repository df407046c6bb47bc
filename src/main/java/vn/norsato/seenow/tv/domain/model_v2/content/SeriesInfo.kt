/*
 * Pairs a series id with an episode offset and can be sent through a Parcel or kotlinx
 * serialization.
 */
package vn.norsato.seenow.tv.domain.model_v2.content

import app.json.strategy.FieldChecks
import app.content.serializers.SeriesInfoSerializer
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class SeriesInfo(
	val id: String,
	val episodeOffset: Int
) : Parcelable {
    /** Used by SeriesInfoSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(bitMask0: Int, id: String?, episodeOffset: Int?) : this(
        run {
            // Both low bits must be set. For example, a mask of 1 means episodeOffset is absent
            // and an exception is thrown.
            if (3 != (bitMask0 and 3)) {
                FieldChecks.throwMissingFieldException(bitMask0, 3, SeriesInfoSerializer.descriptor)
            }
            id!!
        },
        episodeOffset!!,
    )
}
