/*
 * Holds the result of creating a subscription: an ID string, empty by default, and eight nullable
 * payment response objects that default to null.
 */
package app.model

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, any subset of keys decodes, even an empty object.
 */
@Serializable
data class SubscriptionCreationResponse(
    val subscriptionID: String = "",
    val vnpayRecurrent: SubscriptionCreationVNPayResponse? = null,
    val vnpayTransaction: SubscriptionCreationVNPayResponse? = null,
    val appleIAPRecurrent: SubscriptionCreationAppleIAPRecurrentResponse? = null,
    val googlePlayBillingRecurrent: SubscriptionCreationGooglePlayBillingRecurrentResponse? = null,
    val momoTransaction: SubscriptionCreationMomoResponse? = null,
    val momoRecurrent: SubscriptionCreationMomoResponse? = null,
    val shopeePayTransaction: SubscriptionCreationShopeePayTransactionResponse? = null,
    val shopeePayRecurrent: SubscriptionCreationShopeePayRecurrentResponse? = null
)
