/*
 * Carries a subscription creation request: the payment flow, the plan ID and six nullable
 * provider-specific sub-requests. The seen-mask constructor takes the decoded values and checks
 * that every element was read before it builds the object. The serializers extension lists the
 * element serializers in the same index order.
 */
package app.model

import app.content.PaymentFlow
import app.content.PaymentFlowSerializer
import app.json.strategy.FieldChecks
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

@Serializable
data class SubscriptionCreationRequest(
    val paymentFlow: PaymentFlow,
    val subscriptionPlanID: String,
    val vnpayRecurrent: SubscriptionCreationVNPayRecurrentRequest?,
    val vnpayTransaction: SubscriptionCreationVNPayTransactionRequest?,
    val momoTransaction: SubscriptionCreationMomoRequest?,
    val momoRecurrent: SubscriptionCreationMomoRequest?,
    val shopeePayTransaction: SubscriptionCreationShopeePayTransactionRequest?,
    val shopeePayRecurrent: SubscriptionCreationShopeePayRecurrentRequest?
) {
    /** Used by SubscriptionCreationRequestSerializer: every element is required, [seen0] tells which were read. */
    constructor(
        seen0: Int, paymentFlow: PaymentFlow?, subscriptionPlanID: String?, vnpayRecurrent: SubscriptionCreationVNPayRecurrentRequest?,
        vnpayTransaction: SubscriptionCreationVNPayTransactionRequest?, momoTransaction: SubscriptionCreationMomoRequest?,
        momoRecurrent: SubscriptionCreationMomoRequest?, shopeePayTransaction: SubscriptionCreationShopeePayTransactionRequest?,
        shopeePayRecurrent: SubscriptionCreationShopeePayRecurrentRequest?,
    ) : this(
        run {
            // Mask 255 holds one bit for each of the eight elements, so even a nullable
            // sub-request must be present, possibly as null. For example, seen0 = 0x7F
            // (shopeePayRecurrent absent) fails the check, and FieldChecks is called with the mask
            // and descriptor.
            if (255 != (seen0 and 255)) FieldChecks.throwMissingFieldException(seen0, 255, SubscriptionCreationRequestSerializer.descriptor)
            // The non-null assertions run only after the mask check.
            paymentFlow!!
        },
        subscriptionPlanID!!, vnpayRecurrent, vnpayTransaction, momoTransaction, momoRecurrent, shopeePayTransaction, shopeePayRecurrent,
    )

    /**
     * This empty companion exists so the serializers extension property can be declared on it.
     */
    companion object {
    }
}

/** The element serializers by element index, as SubscriptionCreationRequestSerializer reads them. */
val SubscriptionCreationRequest.Companion.serializers: Array<KSerializer<*>>
    get() = arrayOf(
        PaymentFlowSerializer, String.serializer(), SubscriptionCreationVNPayRecurrentRequest.serializer(),
        SubscriptionCreationVNPayTransactionRequest.serializer(), SubscriptionCreationMomoRequest.serializer(),
        SubscriptionCreationMomoRequest.serializer(), SubscriptionCreationShopeePayTransactionRequest.serializer(),
        SubscriptionCreationShopeePayRecurrentRequest.serializer(),
    )
