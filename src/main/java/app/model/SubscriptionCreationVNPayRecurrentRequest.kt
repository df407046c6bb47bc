/*
 * Request body holding return and cancel URLs plus a card type, all of them required.
 */
package app.model

import app.content.SubscriptionCardType
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionCreationVNPayRecurrentRequest(val returnURL: String, val cancelURL: String, val cardType: SubscriptionCardType)
