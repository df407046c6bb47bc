/*
 * Holds a purchaseToken and an orderID; either key may be absent and then decodes to an empty
 * string.
 */
package app.subscription.verification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvibex.io.dorleza.v2.model.response.subscription_verification.TransactionGooglePlayBillingRecurrentVerification")
data class TransactionGooglePlayBillingRecurrentVerification constructor(
    val purchaseToken: String = "",
    val orderID: String = ""
)

/**
 * Exposes the generated serializer as a top-level value for callers that need an explicit
 * KSerializer.
 */
val TransactionGooglePlayBillingRecurrentVerificationSerializer = TransactionGooglePlayBillingRecurrentVerification.serializer()
