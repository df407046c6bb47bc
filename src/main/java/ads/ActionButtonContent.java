/*
 * Holds the arguments of one composable call so it can be replayed later with a Composer. invoke
 * calls b_2.h when the variant is 0 and b_2.b for any other value. Both get the six stored
 * arguments, the composer, and the stored changed bits with the lowest bit set, passed through
 * r_2.A.
 */
package ads;

import I7.Unit;
import X7.Function0;
import X7.Function2;
import b0.Composer;
import p0.Modifier;

public final class ActionButtonContent implements Function2 {
    public final int $variant;
    public final Modifier $modifier;
    public final String $actionLabel;
    public final boolean $active;
    public final Function0 $onAction;
    public final String $subtitle;
    public final String $title;
    public final int $$changed;

    /**
     * Parameter order differs from field order. str3 is the title and comes after the subtitle, i
     * is the changed bits, and the last int i2 is the variant.
     */
    public ActionButtonContent(Modifier modifier, String str, String str2, String str3, boolean z, Function0 function0, int i, int i2) {
        this.$variant = i2;
        this.$modifier = modifier;
        this.$actionLabel = str;
        this.$subtitle = str2;
        this.$title = str3;
        this.$active = z;
        this.$onAction = function0;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.$variant) {
            case 0:
                com.draribex.plugin.adapters.base.b_2.h(this.$modifier, this.$actionLabel, this.$subtitle, this.$title, this.$active, this.$onAction, (Composer) composer, b0.r_2.A(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                com.draribex.plugin.adapters.base.b_2.b(this.$modifier, this.$actionLabel, this.$subtitle, this.$title, this.$active, this.$onAction, (Composer) composer, b0.r_2.A(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
