/*
 * Holds one iapTransactionID string; an absent key decodes to an empty string.
 */
package app.subscription.verification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvibex.io.dorleza.v2.model.response.subscription_verification.TransactionAppleIAPRecurrentVerification")
data class TransactionAppleIAPRecurrentVerification constructor(
    val iapTransactionID: String = ""
)

/**
 * Exposes the generated serializer as a top-level value for callers that need an explicit
 * KSerializer.
 */
val TransactionAppleIAPRecurrentVerificationSerializer = TransactionAppleIAPRecurrentVerification.serializer()
