package channel

/**
 * The payment channels a payment screen offers the viewer; [app.payment.flow.FlowValueSupplier] (kind 0) lets a
 * VNPAY_RECURRENT method be paid through the VNPAY QR code only.
 */
enum class PaymentChannel {
    VNPAY_QR,
}
