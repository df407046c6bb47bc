package vn.norsato.seenow.tv.domain.model_v2.studio

import app.serialization2.ContactSerializer
import app.serialization2.LinkSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.ListSerializer
import app.serialization.ChildSerializers
import app.json.strategy.FieldChecks
import app.serialization2.StudioInformationSerializer
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The about tab of a studio profile. */
@Serializable
@Parcelize
data class StudioInformation(
    val description: String,
    val links: List<Link>,
    val contacts: List<Contact>,
    val shareUrl: String,
) : Parcelable {
    /** Used by StudioInformationSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, description: String?, links: List<*>?, contacts: List<*>?, shareUrl: String?) : this(
        run {
            if (15 != (seen and 15)) {
                FieldChecks.throwMissingFieldException(seen, 15, StudioInformationSerializer.descriptor)
            }
            description!!
        },
        links as List<Link>,
        contacts as List<Contact>,
        shareUrl!!,
    )

    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val childSerializers = ChildSerializers.lazyOf(
            { String.serializer() },
            { ListSerializer(LinkSerializer) },
            { ListSerializer(ContactSerializer) },
            { String.serializer() },
        )
    }
}
