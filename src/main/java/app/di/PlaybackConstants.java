/*
 * Static constants for playback and payment flows, all computed once when the class initializes: a
 * list of three VOD content types, two kotlin Duration intervals, a three-element PaymentFlow set
 * and a timeout in milliseconds.
 */
package app.di;

import app.content.ContentType2;
import app.content.PaymentFlow;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import java.util.Set;

public abstract class PlaybackConstants {

    /**
     * Raw List whose elements are ContentType2 values in the order written here.
     */
    public static final List supportedVodTypes = CollectionsKt.listOf(new ContentType2[]{
            ContentType2.MOVIE_VOD,
            ContentType2.GENERIC_VOD,
            ContentType2.EPISODE
    });

    public static final long pollIntervalSeconds;

    public static final long retryIntervalSeconds;

    /**
     * Set holding three PaymentFlow constants; Kotlin's toSet returns a LinkedHashSet for more
     * than one element, so iteration follows the array order given in the static block.
     */
    public static final Set transactionPaymentTypes;

    /**
     * TimeUnit.MINUTES.toMillis(3) = 3 × 60 × 1000, so the stored value is 180000.
     */
    public static final long sessionTimeoutMinutes;

    static {
        // Reading the field makes sure its class is initialized first
        Object durationClassInit = Duration.Companion;
        // Both intervals are Durations (toDuration with a unit), so read them as Durations and not
        // as raw seconds.
        pollIntervalSeconds = DurationKt.toDuration(3, DurationUnit.SECONDS);
        retryIntervalSeconds = DurationKt.toDuration(1, DurationUnit.SECONDS);
        ArraysKt.toSet(new PaymentFlow[]{
                PaymentFlow.VNPAY_TRANSACTION,
                PaymentFlow.VNPAY_RECURRENT,
                PaymentFlow.MOMO_TRANSACTION,
                PaymentFlow.MOMO_RECURRENT,
                PaymentFlow.SHOPEEPAY_TRANSACTION,
                PaymentFlow.SHOPEEPAY_RECURRENT
        });
        ArraysKt.toSet(new PaymentFlow[]{
                PaymentFlow.VNPAY_TRANSACTION,
                PaymentFlow.VNPAY_RECURRENT,
                PaymentFlow.MOMO_TRANSACTION,
                PaymentFlow.MOMO_RECURRENT
        });
        transactionPaymentTypes = ArraysKt.toSet(new PaymentFlow[]{
                PaymentFlow.MOMO_TRANSACTION,
                PaymentFlow.VNPAY_TRANSACTION,
                PaymentFlow.VNPAY_RECURRENT
        });
        // 3 minutes in whole milliseconds (Duration's inWhole* are not callable from Java).
        sessionTimeoutMinutes = TimeUnit.MINUTES.toMillis(3);
    }
}
