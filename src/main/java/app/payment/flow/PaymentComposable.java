/*
 * Shared composable function that reads ThemeColors through DefaultSettings.DEFAULT_CONFIG and
 * passes its surfaceBrand color to Y.t_2.a.
 */
package app.payment.flow;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.config.DefaultSettings;

import theme.ThemeColors;

public final class PaymentComposable implements Function2 {
    public static final PaymentComposable instance = new PaymentComposable();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b0.m_2 composer = (b0.m_2) obj;
        b0.q composerImpl;
        // X() runs instead only when the flag's low two bits equal 2 and G() is true. For example,
        // 6 & 3 is 2, while 7 & 3 is 3 and takes the else branch.
        if ((((Number) obj2).intValue() & 3) == 2
                && (composerImpl = (b0.q) composer).G()) {
            composerImpl.X();
        } else {
            b0.q impl = (b0.q) composer;
            impl.d0(-349599260);
            ThemeColors colors = (ThemeColors) impl.j(DefaultSettings.DEFAULT_CONFIG);
            impl.p(false);
            Y.t_2.a(null, colors.surfaceBrand,
                    0.0f, 0L, 0, 0.0f, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
