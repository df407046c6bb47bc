package vn.norsato.seenow.tv.domain.model_v2.studio

import app.json.strategy.FieldChecks
import app.serialization2.LinkSerializer
import android.os.Parcelable
import app.content.LinkType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A studio's page elsewhere: the kind of site and its URL. */
@Serializable
@Parcelize
data class Link(
    val linkType: LinkType,
    val url: String,
) : Parcelable {
    /** Used by LinkSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, linkType: LinkType?, url: String?) : this(
        run {
            if (3 != (seen and 3)) {
                FieldChecks.throwMissingFieldException(seen, 3, LinkSerializer.descriptor)
            }
            linkType!!
        },
        url!!,
    )
}
