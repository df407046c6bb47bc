/*
 * Defers a two-argument call to either DrmTodayStatus.OptionRow or
 * PlayerComposablesKt.TrackOption, passing the captured modifier, string, boolean, action and
 * flags along with the composer it receives. The constructor used fixes the target: both
 * constructors take the same values, and only the order of the String and boolean parameters sets
 * kind.
 */
package app.layout;

import app.config.PlayerComposablesKt;
import app.subscription3.DrmTodayStatus;

public final class ForwardingLambda implements X7.e_2 {
    public final p0.r_2 $modifier;
    public final boolean $hasVid;
    public final String $start;
    public final X7.a_2 block;
    public final int changedFlags;
    public final /* synthetic */ int kind;

    /**
     * Putting the boolean before the String gives kind 1, which routes to TrackOption.
     */
    public ForwardingLambda(p0.r_2 obj, boolean z, String str, X7.a_2 action0, int i) {
        this.kind = 1;
        this.$modifier = obj;
        this.$hasVid = z;
        this.$start = str;
        this.block = action0;
        this.changedFlags = i;
    }

    /**
     * Putting the String before the boolean gives kind 0, which routes to OptionRow.
     */
    public ForwardingLambda(p0.r_2 obj, String str, boolean z, X7.a_2 action0, int i) {
        this.kind = 0;
        this.$modifier = obj;
        this.$start = str;
        this.$hasVid = z;
        this.block = action0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                b0.m_2 composer = (b0.m_2) obj;
                ((Integer) obj2).intValue();
                // Bit 1 is ORed into the captured flags before b0.r_2.A, and the Integer argument
                // is unboxed but its value is not used.
                DrmTodayStatus.OptionRow(b0.r_2.A(this.changedFlags | 1), this.block, composer, this.$start, this.$modifier, this.$hasVid);
                return I7.A_2.a;
            default:
                b0.m_2 composer2 = (b0.m_2) obj;
                ((Integer) obj2).intValue();
                PlayerComposablesKt.TrackOption(b0.r_2.A(this.changedFlags | 1), this.block, composer2, this.$start, this.$modifier, this.$hasVid);
                return I7.A_2.a;
        }
    }
}
