/*
 * Restartable content lambda that stores the arguments of UiHelpersKt.LogoutConfirmDialog and,
 * when invoked with a Composer, calls it again with them.
 */
package app.tracking.storage;

import I7.Unit;
import X7.Function0;
import X7.Function2;
import b0.Composer;
import dialogs.UiHelpersKt;
import p0.Modifier;
import q1.t_2;

public final class ThemedIconPanel implements Function2 {
    public final Modifier $this_SettingsActionPanel;
    public final t_2 $textStyle;
    public final boolean $enabled;
    public final long $color;
    public final Function0 $onLeftClick;
    public final Function0 $onRightClick;
    public final Function0 $onDismiss;
    /**
     * Saved changed-flags mask; invoke sets its lowest bit before b0.r_2.updateChangedFlags, so 0
     * becomes 1.
     */
    public final int $flags;

    public ThemedIconPanel(Modifier $this_SettingsActionPanel, t_2 $textStyle, boolean $enabled, long $color, Function0 $onLeftClick, Function0 $onRightClick, Function0 $onDismiss, int $flags) {
        this.$this_SettingsActionPanel = $this_SettingsActionPanel;
        this.$textStyle = $textStyle;
        this.$enabled = $enabled;
        this.$color = $color;
        this.$onLeftClick = $onLeftClick;
        this.$onRightClick = $onRightClick;
        this.$onDismiss = $onDismiss;
        this.$flags = $flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer $composer = (Composer) o;
        int flags = b0.r_2.updateChangedFlags(this.$flags | 1);
        // Arguments go in field declaration order, with the three callbacks passed as left click,
        // right click, then dismiss; the second invoke argument is not read.
        UiHelpersKt.LogoutConfirmDialog(this.$this_SettingsActionPanel, this.$textStyle, this.$enabled, this.$color, this.$onLeftClick, this.$onRightClick, this.$onDismiss, $composer, flags);
        return Unit.INSTANCE;
    }
}
