/*
 * Calls b_2.d again with exactly the arguments captured at construction, passing the composer it
 * receives and the stored defaults mask unchanged. The changed mask is the stored one with its
 * lowest bit set, then run through updateChangedFlags. All eleven inputs are final fields, so each
 * call repeats the same values.
 */
package compose.plugin;

import com.draribex.plugin.adapters.base.b_2;

import functions.Action0;
import functions.Function2;

import lang.Unit;

import runtime.Composer;
import runtime.ComposerKt2;

import ui.Modifier2;

public final class PluginPanelContent implements Function2 {
    public final Modifier2 $modifier;
    public final Action0 $onAction;
    public final String $subtitle;
    public final String $title;
    public final int $$changed;
    public final int $$default;
    public final String $message;
    public final long $duration;
    public final Action0 $onDismiss;
    public final Action0 $onClick;
    public final Action0 $onLongClick;

    public PluginPanelContent(Modifier2 modifier, String str, String str2, String str3, long j, Action0 action0, Action0 action02, Action0 action03, Action0 action04, int i, int i2) {
        this.$modifier = modifier;
        this.$title = str;
        this.$subtitle = str2;
        this.$message = str3;
        this.$duration = j;
        this.$onDismiss = action0;
        this.$onClick = action02;
        this.$onLongClick = action03;
        this.$onAction = action04;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is set before updateChangedFlags; for example a stored 6 becomes 7, while 7 stays
        // 7.
        int updateChangedFlags = ComposerKt2.updateChangedFlags(this.$$changed | 1);
        Action0 action0 = this.$onAction;
        int i = this.$$default;
        b_2.d(this.$modifier, this.$title, this.$subtitle, this.$message, this.$duration, this.$onDismiss, this.$onClick, this.$onLongClick, action0, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
