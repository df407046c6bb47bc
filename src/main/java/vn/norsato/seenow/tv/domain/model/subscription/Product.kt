package vn.norsato.seenow.tv.domain.model.subscription

import app.subscription.TierSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.ListSerializer
import app.serialization.ChildSerializers
import app.json.strategy.FieldChecks
import app.subscription.ProductSerializer
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A product with its tiers. */
@Serializable
@Parcelize
data class Product(
    val id: String,
    val name: String,
    val tiers: List<Tier>,
) : Parcelable {
    /** Used by ProductSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, id: String?, name: String?, tiers: List<*>?) : this(
        run {
            if (7 != (seen and 7)) {
                FieldChecks.throwMissingFieldException(seen, 7, ProductSerializer.descriptor)
            }
            id!!
        },
        name!!,
        tiers as List<Tier>,
    )

    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val serializers = ChildSerializers.lazyOf(
            { String.serializer() },
            { String.serializer() },
            { ListSerializer(TierSerializer) },
        )
    }
}
