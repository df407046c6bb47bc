/*
 * Builds a subscription creation request for one payment flow and sends it to the subscription
 * service. It returns the provider URL that the client must open. Each flow fills only its own
 * provider field, usually with a return or redirect URL made from a deeplink string resource plus
 * a paymentMethod query parameter. After the call, the URL is read from the response field that
 * matches the same flow. A missing or blank URL ends in an exception instead of a result.
 */
package app.content2

import app.content.PaymentFlow
import app.content.SubscriptionCardType
import app.model.SubscriptionCreationMomoRequest
import app.model.SubscriptionCreationRequest
import app.model.SubscriptionCreationShopeePayRecurrentRequest
import app.model.SubscriptionCreationShopeePayTransactionRequest as SubscriptionCreationShopeePayRequest
import app.model.SubscriptionCreationVNPayRecurrentRequest
import app.model.SubscriptionCreationVNPayTransactionRequest
import app.subscription.SubscriptionCreation
import vn.norsato.seenow.tv.R

/**
 * studioId is sent as the subscription plan id, and subscriptionCard is read only for
 * VNPAY_RECURRENT.
 */
class PaymentUrlBuilder constructor(
    private val paymentFlow: PaymentFlow,
    private val studioId: String,
    private val subscriptionRepository: SubscriptionRepository,
    private val subscriptionCard: SubscriptionCardType?
) : suspend () -> SubscriptionCreation {
    override suspend fun invoke(): SubscriptionCreation {
        // Starts with every provider field null; the when below replaces at most one of them
        // through copy, so the request carries the settings for a single provider.
        var request = SubscriptionCreationRequest(
            paymentFlow = paymentFlow,
            subscriptionPlanID = studioId, vnpayRecurrent = null, vnpayTransaction = null, momoTransaction = null,
            momoRecurrent = null, shopeePayTransaction = null, shopeePayRecurrent = null
        )

        when (paymentFlow) {
            PaymentFlow.VNPAY_TRANSACTION -> {
                val baseUrl = subscriptionRepository.resourceProvider.context.getString(R.string.seenow_deeplink_payment_result)
                // The query parameter tags the deeplink so the result screen can tell which method
                // returned to it.
                val yea33 = "$baseUrl?paymentMethod=VNPayTransaction"

                request = request.copy(
                    vnpayTransaction = SubscriptionCreationVNPayTransactionRequest(returnURL = yea33)
                )
            }

            PaymentFlow.VNPAY_RECURRENT -> {
                // card type is required for PaymentFlow.VNPAY_RECURRENT
                val vnpayCardType = subscriptionCard
                    ?: throw IllegalArgumentException("Subscription card type is required for PaymentFlow.VNPAY_RECURRENT")
                // Throws before any network call when the card is missing; its apiName becomes the
                // paymentMethod value in both the return and the cancel URL.
                val vnpayCardValue = vnpayCardType.apiName

                val urlLogin = subscriptionRepository.resourceProvider.context.getString(R.string.seenow_deeplink_login)
                // Cancelling sends the user to the login deeplink instead of the payment result
                // deeplink.
                val loginUrl = "$urlLogin?paymentMethod=$vnpayCardValue"

                val paymentResultUrl =
                    subscriptionRepository.resourceProvider.context.getString(R.string.seenow_deeplink_payment_result)
                // The normal return goes to the payment result deeplink, tagged with the same card
                // value as the cancel URL.
                val notifyUrl = "$paymentResultUrl?paymentMethod=$vnpayCardValue"

                request = request.copy(
                    vnpayRecurrent = SubscriptionCreationVNPayRecurrentRequest(
                        cardType = vnpayCardType,
                        returnURL = notifyUrl,
                        cancelURL = loginUrl
                    )
                )
            }

            PaymentFlow.MOMO_TRANSACTION -> {
                // MoMo uses its own result deeplink resource, separate from the one used for
                // VNPay.
                val baseUrl =
                    subscriptionRepository.resourceProvider.context.getString(R.string.seenow_deeplink_momo_payment_result)
                val yea55 = "$baseUrl?paymentMethod=MoMoTransaction"

                request = request.copy(
                    momoTransaction = SubscriptionCreationMomoRequest(redirectURL = yea55)
                )
            }

            PaymentFlow.MOMO_RECURRENT -> {
                val baseUrl =
                    subscriptionRepository.resourceProvider.context.getString(R.string.seenow_deeplink_momo_payment_result)
                // Same base as the MoMo transaction, told apart only by the MoMoRecurrent query
                // value.
                val example = "$baseUrl?paymentMethod=MoMoRecurrent"


                request = request.copy(
                    momoRecurrent = SubscriptionCreationMomoRequest(redirectURL = example)
                )
            }

            PaymentFlow.SHOPEEPAY -> {
                // The ShopeePay transaction value is passed without a constructor call, so no
                // return URL is attached for this flow.
                request = request.copy(
                    shopeePayTransaction = SubscriptionCreationShopeePayRequest
                )
            }

            PaymentFlow.SHOPEEPAY_RECURRENT -> {
                // The returnURL is taken straight from this string resource, with no paymentMethod
                // parameter added.
                val formattedCurrentDate = subscriptionRepository.resourceProvider.context.getString(R.string.seenow_shopeepay_contract_validity_timestamp)
                request = request.copy(
                    shopeePayRecurrent = SubscriptionCreationShopeePayRecurrentRequest(
                        returnURL = formattedCurrentDate
                    )
                )
            }

            else -> {}
        }

        // This is the only network call; any exception it throws propagates to the caller
        // unchanged.
        val creation = subscriptionRepository.subscriptionService.createSubscription(request)

        // VNPay flows give a payment page URL, while MoMo and ShopeePay give QR code links, and
        // ShopeePay recurrent gives a QR image. Flows outside these six map to null.
        val paymentUrl: String? = when (paymentFlow) {
            PaymentFlow.VNPAY_TRANSACTION -> creation.vnpayTransaction?.paymentURL
            PaymentFlow.VNPAY_RECURRENT -> creation.vnpayRecurrent?.paymentURL
            PaymentFlow.MOMO_TRANSACTION -> creation.momoTransaction?.qrCodeURL
            PaymentFlow.MOMO_RECURRENT -> creation.momoTransaction?.qrCodeURL
            PaymentFlow.SHOPEEPAY -> creation.shopeePayTransaction?.qrCodeURL
            PaymentFlow.SHOPEEPAY_RECURRENT -> creation.shopeePayRecurrent?.qrCodeImage
            else -> null
        }

        // Null, empty and whitespace-only values all throw IllegalStateException, so callers never
        // receive a SubscriptionCreation without a usable URL.
        return if (!paymentUrl.isNullOrBlank()) {
            SubscriptionCreation(
                paymentFlow = paymentFlow,
                paymentURL = paymentUrl
            )
        } else throw IllegalStateException("PaymentUrl is null or blank")
    }
}
