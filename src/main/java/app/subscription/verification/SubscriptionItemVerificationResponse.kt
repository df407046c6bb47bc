/*
 * Models one subscription's verification result; every field has a default, so absent keys decode
 * to empty strings, an UNKNOWN status and a default TransactionVerification.
 */
package app.subscription.verification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The status field is read through SubscriptionVerificationStatusSerializer.
 */
@Serializable
@SerialName("com.obvibex.io.dorleza.v2.model.response.subscription_verification.SubscriptionItemVerificationResponse")
data class SubscriptionItemVerificationResponse constructor(
    val subscriptionID: String = "",
    @Serializable(with = SubscriptionVerificationStatusSerializer::class)
    val status: SubscriptionVerificationStatus = SubscriptionVerificationStatus.UNKNOWN,
    val subscriptionPlanID: String = "",
    val latestTransaction: TransactionVerification = TransactionVerification()
)
