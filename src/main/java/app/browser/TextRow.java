/*
 * Forwards a value, weight and modifier to one of two a9.d_2 spacer calls chosen by kind, with
 * flags | 1 passed through b0.r_2.A. Kind 0 casts value to E.B for VerticalSpacerScoped, and any
 * other kind casts it to E.c0_2 for VerticalSpacerInColumn.
 */
package app.browser;

public final class TextRow implements X7.e_2 {
    public final int kind;
    /**
     * Its required type depends on kind; a value of the other type makes the cast in invoke throw
     * ClassCastException.
     */
    public final Object value;
    public final float weight;
    public final p0.r_2 modifier;
    public final int flags;

    public TextRow(Object value, float weight, p0.r_2 modifier, int flags, int kind) {
        this.kind = kind;
        this.value = value;
        this.weight = weight;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        ((Integer) changedObj).getClass();
        switch (kind) {
            case 0: {
                int changedFlags = b0.r_2.A(flags | 1);
                float weight = this.weight;
                p0.r_2 modifier = this.modifier;
                a9.d_2.VerticalSpacerScoped((E.B) value, weight, modifier, (b0.m_2) composerObj, changedFlags);
                return I7.A_2.a;
            }
            default: {
                int changedFlags = b0.r_2.A(flags | 1);
                float weight = this.weight;
                p0.r_2 modifier = this.modifier;
                a9.d_2.VerticalSpacerInColumn((E.c0_2) value, weight, modifier, (b0.m_2) composerObj, changedFlags);
                return I7.A_2.a;
            }
        }
    }
}
