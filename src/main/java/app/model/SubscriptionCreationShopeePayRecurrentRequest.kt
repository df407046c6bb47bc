package app.model

import kotlinx.serialization.Serializable

/**
 * returnURL has no default, so decoding fails when it is absent.
 */
@Serializable
data class SubscriptionCreationShopeePayRecurrentRequest(
    val returnURL: String
) {
    companion object {}
}
