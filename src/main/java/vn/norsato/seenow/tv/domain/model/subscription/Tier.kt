/*
 * Describes one level of a product, decoded by TierSerializer and kept as a Parcelable. The
 * serializer reads element i with serializers[i] and sets bit i of a mask for each element it
 * reads. The secondary constructor rejects an incomplete mask, then unwraps the values. Product
 * decodes its tiers through this same serializer.
 */
package vn.norsato.seenow.tv.domain.model.subscription

import app.subscription.SubscriptionStyleSerializer
import app.subscription.PriceWithPeriodSerializer
import app.subscription.BenefitSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.ListSerializer
import app.serialization.ChildSerializers
import app.json.strategy.FieldChecks
import app.subscription.TierSerializer
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A level of a product, with its benefits and its lowest price. */
@Serializable
@Parcelize
data class Tier(
    val id: String,
    val name: String,
    val level: Int,
    val description: String,
    val label: String?,
    val uiStyle: SubscriptionStyle?,
    val benefits: List<Benefit>,
    val minimumPriceWithPeriod: PriceWithPeriod,
) : Parcelable {
    /** Used by TierSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, id: String?, name: String?, level: Int?, description: String?, label: String?, uiStyle: SubscriptionStyle?, benefits: List<*>?, minimumPriceWithPeriod: PriceWithPeriod?) : this(
        run {
            // 255 covers all eight elements, so label and uiStyle must appear too, if only as
            // null. Example: JSON without level (index 2, bit 4) gives seen = 251; 251 and 255 =
            // 251, so the check fails.
            if (255 != (seen and 255)) {
                FieldChecks.throwMissingFieldException(seen, 255, TierSerializer.descriptor)
            }
            // Runs only after the check, so a missing element is reported before any !! can throw.
            id!!
        },
        name!!,
        level!!,
        description!!,
        label,
        uiStyle,
        benefits as List<Benefit>,
        minimumPriceWithPeriod!!,
    )

    /**
     * Ordered by element index; entries 4 and 5 are nullable like label and uiStyle.
     */
    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val serializers = ChildSerializers.lazyOf(
            { String.serializer() },
            { String.serializer() },
            { Int.serializer() },
            { String.serializer() },
            { String.serializer().nullable },
            { SubscriptionStyleSerializer.nullable },
            { ListSerializer(BenefitSerializer) },
            { PriceWithPeriodSerializer },
        )
    }
}
