/*
 * Replays a SliderKt.Slider call with the stored modifier, gap and two d_2 values. It keeps no
 * defaults mask, so only the changed bits, with the lowest bit set through r_2.A, follow the
 * composer.
 */
package ads;

import I7.Unit;
import X7.Function2;
import b0.Composer;
import d0.SliderKt;
import j0.d_2;
import p0.Modifier;

public final class SliderContent implements Function2 {
    public final Modifier $modifier;
    public final d_2 $colors;
    public final float $gap;
    public final d_2 $foreground;
    public final int $$changed;

    /**
     * composableLambda is stored as $colors and composableLambda2 as $foreground.
     */
    public SliderContent(Modifier modifier, float f, d_2 composableLambda, d_2 composableLambda2, int i) {
        this.$modifier = modifier;
        this.$gap = f;
        this.$colors = composableLambda;
        this.$foreground = composableLambda2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        SliderKt.Slider(this.$modifier, this.$gap, this.$colors, this.$foreground, (Composer) composer, b0.r_2.A(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
