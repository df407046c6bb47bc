/*
 * Stateless PaymentEffect subtype shared through its static INSTANCE.
 */
package app.payment.flow;

public final class PaymentDone extends PaymentEffect {
    public static final PaymentDone INSTANCE = new PaymentDone();
}
