/*
 * Holds one plan, a session value, three callbacks and two ints, and replays them into one of two
 * composables. When invoked, mode 0 calls ComposeUtilsKt.PlanSummary and any other mode calls
 * PlanSelector. Both calls get the same arguments in the same order, with the stored flags
 * adjusted first. The second invoke argument is ignored.
 */
package app.subscription4;

import app.inject.ComposeUtilsKt;
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan;

public final class PlanActionInvoker implements X7.e_2 {
    public final p0.r_2 session;
    public final SubscriptionPlan plan;
    public final X7.c_2 onState;
    public final j8.b_2 onSuccess;
    public final j8.b_2 onFailure;
    public final int mode;
    public final int flags;

    /**
     * The parameter order differs from the field order: i1 becomes flags and i2 becomes mode.
     */
    public PlanActionInvoker(p0.r_2 modifier2, X7.c_2 function1, SubscriptionPlan subscriptionPlan, j8.b_2 readableList, j8.b_2 readableList2, int i1, int i2) {
        this.mode = i2;
        this.session = modifier2;
        this.onState = function1;
        this.plan = subscriptionPlan;
        this.onSuccess = readableList;
        this.onFailure = readableList2;
        this.flags = i1;
    }

    @Override
    public final Object invoke(Object composer$cinterop$Composer, Object obj) {
        switch (this.mode) {
            case 0:
                b0.m_2 composer = (b0.m_2) composer$cinterop$Composer;
                X7.c_2 function1 = this.onState;
                SubscriptionPlan subscriptionPlan = this.plan;
                j8.b_2 readableList = this.onSuccess;
                j8.b_2 readableList2 = this.onFailure;
                // flags | 1 forces the lowest bit on, so flags 6 becomes 7, before it passes
                // through b0.r_2.A.
                ComposeUtilsKt.PlanSummary(this.session, function1, subscriptionPlan, readableList, readableList2, composer, b0.r_2.A(this.flags | 1));
                return I7.A_2.a;
            // Every mode other than 0 lands here, not just 1.
            default:
                b0.m_2 composer2 = (b0.m_2) composer$cinterop$Composer;
                X7.c_2 function12 = this.onState;
                SubscriptionPlan subscriptionPlan2 = this.plan;
                j8.b_2 readableList3 = this.onSuccess;
                j8.b_2 readableList4 = this.onFailure;
                ComposeUtilsKt.PlanSelector(this.session, function12, subscriptionPlan2, readableList3, readableList4, composer2, b0.r_2.A(this.flags | 1));
                return I7.A_2.a;
        }
    }
}
