/*
 * Describes a plan the user can subscribe to. It is decoded from JSON by
 * SubscriptionPlanSerializer and kept as a Parcelable. The serializer decodes element i with entry
 * i of [serializers] and sets bit i of an int for each element it reads. It then hands that mask
 * and the raw values to the secondary constructor, which checks the mask before it unwraps the
 * required values and casts the lists. Plans nest: each add-on plan is itself a SubscriptionPlan
 * read by the same serializer.
 */
package vn.norsato.seenow.tv.domain.model.subscription

import app.content.SubscriptionPartnerSerializer
import app.content.BillingTypeSerializer
import app.subscription.SubscriptionStyleSerializer
import app.subscription.SubscriptionPeriodSerializer
import app.subscription.PriceSerializer
import app.subscription.PaymentMethodSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.ListSerializer
import app.serialization.ChildSerializers
import app.json.strategy.FieldChecks
import app.subscription.SubscriptionPlanSerializer
import android.os.Parcelable
import app.content.BillingType
import app.content.SubscriptionPartner
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A plan the user can subscribe to; a main plan lists its add-on plans. */
@Serializable
@Parcelize
data class SubscriptionPlan(
    val id: String,
    val name: String,
    val label: String?,
    val price: Price?,
    val period: SubscriptionPeriod?,
    val paymentMethods: List<PaymentMethod>,
    val description: String,
    val benefits: List<String>,
    val uiStyle: SubscriptionStyle?,
    val addOnPlans: List<SubscriptionPlan>,
    val planType: SubscriptionPlanType,
    val billingType: BillingType,
    val partner: SubscriptionPartner?,
    val partnerSubscriptionPlanID: String?,
) : Parcelable {
    /** Used by SubscriptionPlanSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, id: String?, name: String?, label: String?, price: Price?, period: SubscriptionPeriod?, paymentMethods: List<*>?, description: String?, benefits: List<*>?, uiStyle: SubscriptionStyle?, addOnPlans: List<*>?, planType: SubscriptionPlanType?, billingType: BillingType?, partner: SubscriptionPartner?, partnerSubscriptionPlanID: String?) : this(
        run {
            // 16383 is 2^14 − 1, one bit for each of the 14 elements, so every element must be
            // present. This includes the nullable ones such as label or partner, which may hold
            // null but may not be absent. Example: a plan without partnerSubscriptionPlanID (index
            // 13, bit 8192) gives seen = 8191, and 8191 and 16383 = 8191 ≠ 16383, so decoding
            // stops here.
            if (16383 != (seen and 16383)) {
                // Reached only when at least one of the 14 bits is clear in seen.
                FieldChecks.throwMissingFieldException(seen, 16383, SubscriptionPlanSerializer.descriptor)
            }
            // The check sits inside the first argument, so it runs before this and every later !!
            // or cast. A missing element therefore ends in the missing-field error rather than a
            // NullPointerException.
            id!!
        },
        name!!,
        label,
        price,
        period,
        paymentMethods as List<PaymentMethod>,
        description!!,
        benefits as List<String>,
        uiStyle,
        addOnPlans as List<SubscriptionPlan>,
        planType!!,
        billingType!!,
        partner,
        partnerSubscriptionPlanID,
    )

    /**
     * Entry i must stay in step with constructor element i. Entries 2, 3, 4, 8, 12 and 13 are
     * nullable to match the nullable properties, and entry 9 refers back to
     * SubscriptionPlanSerializer because addOnPlans holds plans. Adding, removing or reordering a
     * property means changing this list, the mask 16383 and the secondary constructor together.
     */
    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val serializers = ChildSerializers.lazyOf(
            { String.serializer() },
            { String.serializer() },
            { String.serializer().nullable },
            { PriceSerializer.nullable },
            { SubscriptionPeriodSerializer.nullable },
            { ListSerializer(PaymentMethodSerializer) },
            { String.serializer() },
            { ListSerializer(String.serializer()) },
            { SubscriptionStyleSerializer.nullable },
            { ListSerializer(SubscriptionPlanSerializer) },
            { SubscriptionPlanType.serializer() },
            { BillingTypeSerializer },
            { SubscriptionPartnerSerializer.nullable },
            { String.serializer().nullable },
        )
    }
}
