/*
 * Declares the main subscription plan response with a default for every field, plus what
 * MainSubscriptionPlanResponseSerializer needs to build it. The secondary constructor takes a
 * bitmask of the elements seen during decoding, along with possibly-null raw values. Wherever a
 * bit is clear, it substitutes that field's default. The companion array supplies list serializers
 * by element index. All four list fields go through ListSerializerAdapter.
 */
package app.model

import app.content.BillingType
import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

/**
 * Element i corresponds to bit 1 shl i in the secondary constructor's seen mask. For example, seen
 * = 3 keeps the decoded id and name and resets label through typeName to their defaults. A set bit
 * on a non-null field requires a non-null raw value, because the value is unwrapped with !!. The
 * list casts are unchecked, so a wrong element type fails only when the list is read.
 */
@Serializable
data class MainSubscriptionPlanResponse(
    val id: String = "",
    val name: String = "",
    val label: String? = null,
    val price: PriceResponse = PriceResponse(),
    val period: SubscriptionPeriodResponse = SubscriptionPeriodResponse(),
    @Serializable(with = ListSerializerAdapter::class)
    val paymentMethods: List<PaymentMethodResponse> = emptyList(),
    @Serializable(with = ListSerializerAdapter::class)
    val description: List<RichTextBlockResponse> = emptyList(),
    @Serializable(with = ListSerializerAdapter::class)
    val benefits: List<String> = emptyList(),
    val uiStyle: SubscriptionPlanStyleResponse? = null,
    @Serializable(with = ListSerializerAdapter::class)
    val addOnPlans: List<AddOnSubscriptionPlanResponse> = emptyList(),
    val billingType: BillingType = BillingType.UNKNOWN,
    val typeName: String = "MainSubscriptionPlan"
) : SubscriptionPlan2 {
    /** Used by MainSubscriptionPlanResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(
        seen: Int, id: String?, name: String?, label: String?, price: PriceResponse?, period: SubscriptionPeriodResponse?,
        paymentMethods: List<*>?, description: List<*>?, benefits: List<*>?, uiStyle: SubscriptionPlanStyleResponse?,
        addOnPlans: List<*>?, billingType: BillingType?, typeName: String?,
    ) : this(
        if (seen and 1 == 0) "" else id!!,
        if (seen and 2 == 0) "" else name!!,
        if (seen and 4 == 0) null else label,
        if (seen and 8 == 0) PriceResponse() else price!!,
        if (seen and 16 == 0) SubscriptionPeriodResponse() else period!!,
        if (seen and 32 == 0) emptyList() else paymentMethods as List<PaymentMethodResponse>,
        if (seen and 64 == 0) emptyList() else description as List<RichTextBlockResponse>,
        if (seen and 128 == 0) emptyList() else benefits as List<String>,
        if (seen and 256 == 0) null else uiStyle,
        if (seen and 512 == 0) emptyList() else addOnPlans as List<AddOnSubscriptionPlanResponse>,
        if (seen and 1024 == 0) BillingType.UNKNOWN else billingType!!,
        if (seen and 2048 == 0) "MainSubscriptionPlan" else typeName!!,
    )

    companion object {
        /** The list elements' serializers by element index (5, 6, 7, 9), as MainSubscriptionPlanResponseSerializer reads them. */
        val serializers: Array<KSerializer<*>> = Array(12) {
            // Indices 5, 6 and 9 are paymentMethods, description and addOnPlans in declaration
            // order. Benefits, at index 7, gets its String list adapter from the else branch.
            when (it) {
                5 -> ListSerializerAdapter(PaymentMethodResponse.serializer())
                6 -> ListSerializerAdapter(RichTextBlockResponse.serializer())
                9 -> ListSerializerAdapter(AddOnSubscriptionPlanResponse.serializer())
                else -> ListSerializerAdapter(String.serializer())
            }
        }
    }
}
