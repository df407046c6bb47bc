package vn.norsato.seenow.tv.domain.model_v2.studio

import app.json.strategy.FieldChecks
import app.serialization2.ContactSerializer
import android.os.Parcelable
import app.content.ContactType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A way to contact a studio: the kind (phone, email) and its detail. */
@Serializable
@Parcelize
data class Contact(
    val type: ContactType,
    val detail: String,
) : Parcelable {
    /** Used by ContactSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, type: ContactType?, detail: String?) : this(
        run {
            if (3 != (seen and 3)) {
                FieldChecks.throwMissingFieldException(seen, 3, ContactSerializer.descriptor)
            }
            type!!
        },
        detail!!,
    )
}
