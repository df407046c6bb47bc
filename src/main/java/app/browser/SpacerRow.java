/*
 * Forwards a G.c_2 state, a spacing and a modifier to one of three a9.d_2 spacer calls chosen by
 * kind, with flags | 1 passed through b0.r_2.A. Kind 0 goes to VerticalSpacer, kind 1 to
 * VerticalSpacerInBox, and any other value to HorizontalSpacer.
 */
package app.browser;

public final class SpacerRow implements X7.e_2 {
    public final int kind;
    public final G.c_2 state;
    public final float spacing;
    public final p0.r_2 modifier;
    public final int flags;

    /**
     * kind comes last and is stored as given; values other than 0 and 1 are not rejected.
     */
    public SpacerRow(G.c_2 state, float spacing, p0.r_2 modifier, int flags, int kind) {
        this.kind = kind;
        this.state = state;
        this.spacing = spacing;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        ((Integer) changedObj).getClass();
        // The Integer check on changedObj runs before the switch, so it applies to every kind
        // alike.
        switch (kind) {
            case 0: {
                int changedFlags = b0.r_2.A(flags | 1);
                float f = spacing;
                p0.r_2 modifier = this.modifier;
                a9.d_2.VerticalSpacer(state, f, modifier, (b0.m_2) composerObj, changedFlags);
                return I7.A_2.a;
            }
            case 1: {
                int changedFlags = b0.r_2.A(flags | 1);
                float f = spacing;
                p0.r_2 modifier = this.modifier;
                a9.d_2.VerticalSpacerInBox(state, f, modifier, (b0.m_2) composerObj, changedFlags);
                return I7.A_2.a;
            }
            default: {
                int changedFlags = b0.r_2.A(flags | 1);
                float f = spacing;
                p0.r_2 modifier = this.modifier;
                a9.d_2.HorizontalSpacer(state, f, modifier, (b0.m_2) composerObj, changedFlags);
                return I7.A_2.a;
            }
        }
    }
}
