/*
 * Pairs a price with its subscription period, each defaulting to an empty instance.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class PriceWithPeriodResponse(
  val price: PriceResponse = PriceResponse(),
  val period: SubscriptionPeriodResponse = SubscriptionPeriodResponse(),
)
