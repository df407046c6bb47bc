/*
 * Wraps a list of per-subscription verification results. A missing subscriptions key decodes to an
 * empty list, and the list itself goes through ListSerializerAdapter.
 */
package app.subscription.verification

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvibex.io.dorleza.v2.model.response.subscription_verification.SubscriptionItemVerificationsResponse")
data class SubscriptionItemVerificationsResponse constructor(
    @Serializable(with = ListSerializerAdapter::class)
    val subscriptions: List<SubscriptionItemVerificationResponse> = emptyList()
)
