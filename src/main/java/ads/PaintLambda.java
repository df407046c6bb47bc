/*
 * Turns a two-argument call into a call to one of two panel composables. The kind fixed at
 * construction picks which one, and the captured modifier, density, shape, enabled flag, palette,
 * content and flags are passed on with the composer.
 */
package ads;

import E.U_2;

import app.inject.ComposeUtilsKt;

public final class PaintLambda implements X7.e_2 {
    public final p0.r_2 modifier;
    public final float density;
    public final boolean enabled;
    public final U_2 shape;
    public final G.B palette;
    public final X7.c_2 content;
    public final int flags;
    public final /* synthetic */ int kind;

    public PaintLambda(p0.r_2 modifier, float density, U_2 shape, boolean enabled, G.B palette, X7.c_2 content, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.density = density;
        this.shape = shape;
        this.enabled = enabled;
        this.palette = palette;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 calls AnimatedPanel, and every other kind, not only 1, falls through to
        // AnimatedPanelOffset.
        switch (this.kind) {
            case 0:
                // The first argument must be the composer. The second is only cast to Integer and
                // unboxed, so a wrong type throws ClassCastException, and its value is ignored.
                b0.m_2 composer = (b0.m_2) obj;
                ((Integer) obj2).intValue();
                // The captured flags get bit 1 set before they go through b0.r_2.A.
                ComposeUtilsKt.AnimatedPanel(this.modifier, this.density, this.shape, this.enabled, this.palette, this.content, composer, b0.r_2.A(this.flags | 1));
                return I7.A_2.a;
            default:
                b0.m_2 composer2 = (b0.m_2) obj;
                ((Integer) obj2).intValue();
                ComposeUtilsKt.AnimatedPanelOffset(this.modifier, this.density, this.shape, this.enabled, this.palette, this.content, composer2, b0.r_2.A(this.flags | 1));
                return I7.A_2.a;
        }
    }
}
