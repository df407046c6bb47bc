/*
 * Holds one static j0.d_2, built at class load around PaymentComposable.instance.
 */
package app.payment.flow;

public abstract class ComposableHolder {
    public static final j0.d_2 composableCache =
            new j0.d_2(-1244461072, PaymentComposable.instance, false);
}
