/*
 * Stateless PaymentEffect subtype shared through INSTANCE; FlowCompleter returns it.
 */
package app.payment.flow;

public final class PaymentIdle extends PaymentEffect {
    public static final PaymentIdle INSTANCE = new PaymentIdle();
}
