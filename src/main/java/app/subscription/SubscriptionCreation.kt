/*
 * Pairs the chosen payment flow with the URL for that payment.
 */
package app.subscription

import app.content.PaymentFlow

data class SubscriptionCreation(
    val paymentFlow: PaymentFlow,
    val paymentURL: String
)
