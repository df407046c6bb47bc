/*
 * Holds the arguments of an AppUtils.IconLabel call and replays it when invoked. It passes the
 * stored changed bits with the lowest bit set through r_2.A and the defaults mask as it is.
 */
package ads;

import I7.Unit;
import X7.Function2;
import b0.Composer;
import app.subscription3.AppUtils;
import p0.Modifier;

public final class PlayerPanelContent implements Function2 {
    public final Modifier $modifier;
    public final int $resId;
    public final String $title;
    public final int $$changed;

    /**
     * The parameter named flags is stored as $resId and passed as the second argument.
     */
    public PlayerPanelContent(Modifier modifier, int flags, String title, int changed, int defaults) {
        this.$modifier = modifier;
        this.$resId = flags;
        this.$title = title;
        this.$$changed = changed;
        this.$default = defaults;
    }

    public final int $default;

    @Override
    public final Object invoke(Object composer, Object flags) {
        AppUtils.IconLabel(this.$modifier, this.$resId, this.$title, (Composer) composer, b0.r_2.A(this.$$changed | 1), this.$default);
        return Unit.INSTANCE;
    }
}
