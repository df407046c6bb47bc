package app.model

import kotlinx.serialization.Serializable

/** The ShopeePay one-off payment carries no settings of its own. */
@Serializable
object SubscriptionCreationShopeePayTransactionRequest
