/*
 * Bundles three captured arguments, a change mask and a selector into one two-argument function
 * that a composer can call again later. Each invoke receives the composer and an Integer, checks
 * the Integer only for null, derives flags from the stored mask, and forwards first, second and
 * third, cast to the types the selected target expects, together with the composer. Kinds 0
 * through 18 each have their own case, and any other kind falls through to the call after the
 * switch. Every path returns Unit.INSTANCE.
 */
package app.flow;

import I.b0_2;

import I7.Unit;

import L.M0_2;
import L.c0_2;

import W.g0_2;

import b0.B;
import b0.Composer;

import app.subscription3.AppUtils;
import app.subscription3.SelectPaymentKt;

import app.payment.flow.PaymentEffect;
import app.payment.flow.SelectPaymentViewModel;

import app.subscription.RedeemSubscription;
import app.ui.helpers.ComposeHelpers;
import app.ui.lambda.KeyboardKt;
import app.settings.nav.ContentInfo;
import app.snackbar.SnackbarHost;
import app.snackbar.ToastData;
import app.snackbar.ToastQueue;
import X7.Function2;

import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile;

/**
 * All five fields are final, so each invoke with a given composer repeats the same target call
 * with the same captured values.
 */
public final class ComposeLambda implements Function2 {
    /**
     * Selects the target call and must agree with what first, second and third hold, because each
     * case casts them unchecked and a mismatch throws ClassCastException.
     */
    public final int kind;

    /**
     * In most kinds this is a p0.r_2 value; in kinds 1, 3, 15 and 17 it is the receiver whose
     * method is called.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Every path sets the lowest bit of this mask, either before or after passing it through
     * b0.r_2.A, and hands the result on as the flags argument.
     */
    public final int changed;


    /**
     * Stores each argument in the slot of the same name, so callers must order the arguments as
     * the selected case reads them.
     */
    public ComposeLambda(Object first, Object second, Object third, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    /**
     * Stores value in second and modifier in first, which is the layout kinds 11 and 12 read: the
     * ToastQueue or ToastData sits in second and the p0.r_2 in first, with the X7.f_2 content in
     * third.
     */
    public ComposeLambda(Object value, p0.r_2 modifier, X7.f_2 content, int changed, int kind) {
        this.kind = kind;
        this.second = value;
        this.first = modifier;
        this.third = content;
        this.changed = changed;
    }

    // Re-invokes the captured composable on recomposition; kind selects which one
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer's value is never used, but the getClass or intValue call at the start of
        // each case throws NullPointerException when it is null, before any target runs.
        Integer changedParam = (Integer) obj2;
        switch (kind) {
            case 0: {
                changedParam.getClass();
                // Example: with changed = 6, b0.r_2.A receives 6 | 1 = 7; the same pattern repeats
                // in the cases below.
                int flags = b0.r_2.A(changed |  1);
                r9.i_2.e((p0.r_2) first, (SeriesDetailViewModel) second, (X7.c_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);
                ((b0_2) first).a(second, (j0.d_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);
                c0_2.h((p0.r_2) first, (g0_2) second, (j0.d_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 3: {

                // Kind 3 calls b on first as receiver and needs an Object array in second, or the
                // cast fails.
                changedParam.intValue();
                int flags = b0.r_2.A(changed |  1);
                ((M0_2) first).b((Object[]) second, (X7.c_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 4: {

                changedParam.intValue();
                int flags = b0.r_2.A(changed |  1);
                Q.l_2.c((O.g_2) first, (S.e_2) second, (X7.a_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 5: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);
                P3.i_2 entry = (P3.i_2) first;
                app.reflect.A_2.e(entry, (m0.d_2) second, (j0.d_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 6: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);
                ComposeHelpers.RedeemSubscriptionItem((p0.r_2) first, (RedeemSubscription) second, (X7.a_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 7: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);
                u2.c_2.n((p0.r_2) first, (B) second, (j0.d_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 8: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);

                KeyboardKt.InputField((p0.r_2) first, (String) second, (X7.c_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 9: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);
                u2.c_2.e((W.l_2) first, (p0.d_2) second, (j0.d_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 10: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);
                Z7.a_2.e((p0.r_2) first, (ContentInfo) second, (X7.c_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 11: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);
                // Kinds 11 and 12 pass second ahead of first, so the queue or toast data comes
                // first and the modifier follows.
                p0.r_2 modifier = (p0.r_2) first;
                SnackbarHost.SnackbarHostContent((ToastQueue) second, modifier, (X7.f_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 12: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);
                p0.r_2 modifier = (p0.r_2) first;
                SnackbarHost.SnackbarItems((ToastData) second, modifier, (X7.f_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 13: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);
                SelectPaymentKt.SelectPaymentScreen((p0.r_2) first, (SelectPaymentViewModel) second, (X7.a_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 14: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);
                AppUtils.SubscriptionStateContent((p0.r_2) first, (PaymentEffect) second, (X7.a_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 15: {
                // Kind 15 forwards second and third without casts to the receiver's d method.
                changedParam.intValue();
                int flags = b0.r_2.A(changed) |  1;
                ((j0.d_2) first).d(second, third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 16: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);
                com.draribex.plugin.adapters.base.b_2.c((p0.r_2) first, (StudioProfile) second, (X7.a_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 17: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);
                ((m0.d_2) first).a(second, (j0.d_2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 18: {
                changedParam.getClass();
                int flags = b0.r_2.A(changed |  1);
                // third is cast to Function2, so an instance of this class can serve as the nested
                // content.
                d0.i_2.b((app.flow5.Flow) first, (androidx.lifecycle.A_2) second, (Function2) third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
        }
        // Reached for any kind outside 0 to 18; like kinds 11 and 12, it passes second before
        // first.
        changedParam.getClass();
        int flags = b0.r_2.A(changed |  1);
        j0.d_2 content = (j0.d_2) third;
        z.g_2.a((z.c_2) second, (p0.r_2) first, content, (Composer) obj, flags);
        return Unit.INSTANCE;
    }
}
