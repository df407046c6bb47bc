package app.di;

import app.content.ContentType2;
import app.content.PaymentFlow;

import java.util.List;
import java.util.Set;

/**
 * Constant sets and durations for playback. Two of the payment flow sets built below are never
 * stored.
 */
public abstract class PlaybackConstants {

    /**
     * Only these three ContentType2 values are in the list; any other type is never matched by it.
     */
    public static final List supportedVodTypes = J7.n_2.V(new ContentType2[]{
            ContentType2.MOVIE_VOD,
            ContentType2.GENERIC_VOD,
            ContentType2.EPISODE
    });

    public static final long pollIntervalSeconds;

    public static final long retryIntervalSeconds;

    public static final Set transactionPaymentTypes;

    public static final long sessionTimeoutMinutes;

    static {
        // Reading the field makes sure its class is initialized first
        int durationClassInit = h8.a_2.g;
        // Both intervals come from h8.f_2.n with a unit, so read them through the same h8 helpers
        // and not as raw seconds.
        pollIntervalSeconds = h8.f_2.n(3, h8.c_2.SECONDS);
        retryIntervalSeconds = h8.f_2.n(1, h8.c_2.SECONDS);
        J7.k.T0(new PaymentFlow[]{
                PaymentFlow.VNPAY_TRANSACTION,
                PaymentFlow.VNPAY_RECURRENT,
                PaymentFlow.MOMO_TRANSACTION,
                PaymentFlow.MOMO_RECURRENT,
                PaymentFlow.SHOPEEPAY_TRANSACTION,
                PaymentFlow.SHOPEEPAY_RECURRENT
        });
        J7.k.T0(new PaymentFlow[]{
                PaymentFlow.VNPAY_TRANSACTION,
                PaymentFlow.VNPAY_RECURRENT,
                PaymentFlow.MOMO_TRANSACTION,
                PaymentFlow.MOMO_RECURRENT
        });
        // Despite the field name, this set also holds VNPAY_RECURRENT, so the TRANSACTION suffix
        // alone does not decide membership.
        transactionPaymentTypes = J7.k.T0(new PaymentFlow[]{
                PaymentFlow.MOMO_TRANSACTION,
                PaymentFlow.VNPAY_TRANSACTION,
                PaymentFlow.VNPAY_RECURRENT
        });
        sessionTimeoutMinutes = h8.a_2.e(h8.f_2.n(3, h8.c_2.MINUTES));
    }
}
