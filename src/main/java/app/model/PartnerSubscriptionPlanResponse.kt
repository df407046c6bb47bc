/*
 * Serializable subscription plan whose properties all have defaults, so any of them may be missing
 * from input. It implements SubscriptionPlan2.
 */
package app.model

import app.content.BillingType
import app.content.RenewalType
import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

@Serializable
data class PartnerSubscriptionPlanResponse (
    val id: String = "",
    val name: String = "",
    val label: String? = null,
    val price: PriceResponse = PriceResponse(),
    val period: SubscriptionPeriodResponse = SubscriptionPeriodResponse(),
    val paymentMethods: List<PaymentMethodResponse> = emptyList(),
    val description: List<RichTextBlockResponse> = emptyList(),
    val benefits: List<String> = emptyList(),
    val uiStyle: SubscriptionPlanStyleResponse? = null,
    val partner: RenewalType? = null,
    val partnerSubscriptionPlanID: String? = null,
    val billingType: BillingType = BillingType.UNKNOWN,
    val typeName: String = "PartnerSubscriptionPlan"
) : SubscriptionPlan2 {

    companion object {
        /**
         * Holds one entry per constructor property, in declaration order, for 13 entries in total.
         * Only the list properties at positions 5, 6 and 7 get a serializer, each wrapping its
         * element serializer in ListSerializerAdapter; every other position is null.
         */
        @JvmField
        val SERIALIZERS: Array<out KSerializer<*>?> = arrayOf(
            null,
            null,
            null,
            null,
            null,
            ListSerializerAdapter(PaymentMethodResponseSerializer),
            ListSerializerAdapter(RichTextBlockResponseSerializer),
            ListSerializerAdapter(String.serializer()),
            null,
            null,
            null,
            null,
            null
        )
    }
}
