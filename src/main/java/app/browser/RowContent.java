/*
 * Forwards its stored colors, modifier and shape to one of two UiHelpersKt calls chosen by kind,
 * together with flags | 1 passed through b0.r_2.A. Both branches take the same argument list, so
 * the two modes differ only in the callee.
 */
package app.browser;

import app.ui.helpers.UiHelpersKt;

/**
 * Generic two-mode lambda wrapper: kind 0 emits BackPressHandler, any other kind emits BackPressCallbackHost.
 */
public final class RowContent implements X7.e_2 {
    public final int kind; // 0 => BackPressHandler, otherwise BackPressCallbackHost
    public final X7.a_2 colors;
    public final p0.r_2 modifier;
    public final j0.d_2 shape;
    public final int flags;

    /**
     * kind is the last parameter and is stored without checks, so any value other than 0 selects
     * the default branch.
     */
    public RowContent(X7.a_2 colors, p0.r_2 modifier, j0.d_2 shape, int flags, int kind) {
        this.kind = kind;
        this.colors = colors;
        this.modifier = modifier;
        this.shape = shape;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        b0.m_2 composer = (b0.m_2) composerObj;
        switch (kind) {
            case 0: {
                ((Integer) changedObj).getClass();
                // changedObj must be an Integer or the cast throws, but its value is never used;
                // only the stored flags with bit 0 set are forwarded.
                int updatedChanged = b0.r_2.A(flags | 1);
                j0.d_2 shapeRef = shape;
                UiHelpersKt.BackPressHandler(colors, modifier, shapeRef, composer, updatedChanged);
                return I7.A_2.a;
            }
            default: {
                ((Integer) changedObj).getClass();
                int updatedChanged = b0.r_2.A(flags | 1);
                j0.d_2 shapeRef = shape;
                UiHelpersKt.BackPressCallbackHost(colors, modifier, shapeRef, composer, updatedChanged);
                return I7.A_2.a;
            }
        }
    }
}
