package app.payment.flow;

/**
 * What the payment step's verification of the bought plan comes to: {@link PaymentIdle} while the
 * payment is awaited, {@link PaymentDone} once the plan is paid.
 */
public abstract class PaymentEffect {
}
