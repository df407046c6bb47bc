/*
 * Stores the arguments of a MiscUtils.ShowPopupDialog call and forwards them, in constructor
 * order, from invoke together with the composer and three integer arguments.
 */
package app.browser;

import app.log.MiscUtils;

public final class ImageRow implements X7.e_2 {
    public final p0.r_2 modifier;
    public final q1.t_2 painter;
    public final boolean enabled;
    public final long duration;
    public final String title;
    public final String subtitle;
    public final String badge;
    public final String caption;
    public final X7.a_2 action1;
    public final X7.a_2 action2;
    public final X7.a_2 action3;
    public final int flags;
    public final int size;
    /**
     * Unlike flags and size, this value is forwarded to ShowPopupDialog without passing through
     * b0.r_2.A.
     */
    public final int extraFlags;

    public ImageRow(p0.r_2 modifier, q1.t_2 painter, boolean enabled, long duration,
        String title, String subtitle, String badge, String caption,
        X7.a_2 action1, X7.a_2 action2, X7.a_2 action3,
        int flags, int size, int extraFlags) {
        this.modifier = modifier;
        this.painter = painter;
        this.enabled = enabled;
        this.duration = duration;
        this.title = title;
        this.subtitle = subtitle;
        this.badge = badge;
        this.caption = caption;
        this.action1 = action1;
        this.action2 = action2;
        this.action3 = action3;
        this.flags = flags;
        this.size = size;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // Two integers are derived: flags with bit 0 set, and size, each passed separately through
        // b0.r_2.A, while extraFlags goes through untouched. For example, flags 6 enters b0.r_2.A
        // as 7.
        int changedFlags = b0.r_2.A(flags | 1);
        int changedFlagsInt = b0.r_2.A(size);
        // action3 follows action1 and action2 as the eleventh argument; swapping any of the three
        // would change which action the dialog receives.
        X7.a_2 onFocus = action3;
        int extraFlags = this.extraFlags;
        MiscUtils.ShowPopupDialog(modifier, painter, enabled, duration, title, subtitle, badge, caption, action1, action2, onFocus, (b0.m_2) composer, changedFlags, changedFlagsInt, extraFlags);
        return I7.A_2.a;
    }
}
