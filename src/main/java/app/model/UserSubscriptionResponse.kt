/*
 * Models a user's subscription as a serializable data class in which every property has a default.
 * It also aliases the plan and payment types to response classes and exposes the serializer
 * through a named object.
 */
package app.model

import app.content.MemberType
import app.content.SubscriptionStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to these defaults; for example, an absent isAutoRenewal reads as true.
 */
@Serializable
data class UserSubscriptionResponse(
    val id: String = "",
    val subscriptionPlan: SubscriptionPlan = DefaultSubscriptionPlan(),
    val product: ProductResponse = ProductResponse(),
    val tier: TierResponse = TierResponse(),
    val paymentMethod: PaymentMethod? = null,
    val startDate: String = "",
    val currentPeriodStartDate: String? = null,
    val nextPaymentDate: String? = null,
    val status: SubscriptionStatus = SubscriptionStatus.UNKNOWN,
    val memberType: MemberType = MemberType.UNKNOWN,
    val isAutoRenewal: Boolean = true
)

/** A user subscription's plan and payment method under the names this model uses. */
typealias SubscriptionPlan = DurationSerializable

/**
 * Used as the default plan above, so MainSubscriptionPlanResponse must be assignable to
 * DurationSerializable.
 */
typealias DefaultSubscriptionPlan = MainSubscriptionPlanResponse

typealias PaymentMethod = PaymentMethodResponse

object UserSubscriptionResponseSerializer : KSerializer<UserSubscriptionResponse> by UserSubscriptionResponse.serializer()
