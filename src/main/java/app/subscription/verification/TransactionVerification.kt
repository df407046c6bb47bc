/*
 * Holds a transaction's verification result: its ID, status, payment flow and three optional
 * recurrent-payment details, each with a default when absent.
 */
package app.subscription.verification

import app.content.PaymentFlow
import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through TransactionVerificationSerializer, which skips fields equal to
 * these defaults unless the format asks for them.
 */
@Serializable(with = TransactionVerificationSerializer::class)
data class TransactionVerification(
    val transactionID: String = "",
    val status: TransactionStatus = TransactionStatus.UNKNOWN,
    val paymentFlow: PaymentFlow = PaymentFlow.UNKNOWN,
    val vnpayRecurrent: TransactionVNPayRecurrentVerification? = null,
    val googlePlayBillingRecurrent: TransactionGooglePlayBillingRecurrentVerification? = null,
    val appleIAPRecurrent: TransactionAppleIAPRecurrentVerification? = null
)
