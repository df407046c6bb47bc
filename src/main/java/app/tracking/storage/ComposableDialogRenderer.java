/*
 * Restartable content lambda for five composables taking a modifier, three values, a Composer and
 * two flag masks; the untyped fields hold different types per kind, and invoke casts them back.
 */
package app.tracking.storage;

import I7.Unit;
import X7.Function0;
import X7.Function1;
import X7.Function2;
import X7.Function3;
import b0.Composer;
import app.device.auth.DeviceInfo;
import info.AppInfo;
import nav.NavTarget;
import p0.Modifier;
import player.ControlRowsKt;
import screen.ScreenContentKt;
import state.ScreenState;

public final class ComposableDialogRenderer implements Function2 {
    public final int kind;
    public final Modifier $this_TextDialog;
    public final Object $title;
    public final Object $message;
    public final Object $backdrop;
    public final int $flags;
    public final int $flags2;

    /**
     * Fixes kind 3 for ScreenContent, storing the Function0 as $title, the Function1 as $message
     * and the ScreenState as $backdrop.
     */
    public ComposableDialogRenderer(Modifier $this_TextDialog, Function0 $title, Function1 $message, ScreenState $backdrop, int $flags, int $flags2) {
        this.kind = 3;
        this.$this_TextDialog = $this_TextDialog;
        this.$title = $title;
        this.$message = $message;
        this.$backdrop = $backdrop;
        this.$flags = $flags;
        this.$flags2 = $flags2;
    }

    /**
     * The parameter order is message then title, the reverse of the field order; the types
     * expected for message, title and backdrop are String, Function0 and Function3 for kind 0,
     * AppInfo, DeviceInfo and j8.b_2 for kind 1, NavTarget, j8.b_2 and Function1 for kind 2, and
     * String, String and N0.h_2 for values above 3.
     */
    public ComposableDialogRenderer(Modifier $this_TextDialog, Object $message, Object $title, Object $backdrop, int $flags, int $flags2, int kind) {
        this.kind = kind;
        this.$this_TextDialog = $this_TextDialog;
        this.$message = $message;
        this.$title = $title;
        this.$backdrop = $backdrop;
        this.$flags = $flags;
        this.$flags2 = $flags2;
    }

    // kind selects which composable is recomposed.
    @Override
    public final Object invoke(Object o, Object o1) {
        Composer $composer = (Composer) o;
        switch (kind) {
            case 0:
                // Each call sets the lowest bit of $flags before b0.r_2.updateChangedFlags and
                // passes $flags2 unchanged; a slot holding the wrong type throws
                // ClassCastException here.
                u2.c_2.j(this.$this_TextDialog, (String) this.$message, (Function0) this.$title, (Function3) this.$backdrop, $composer, b0.r_2.updateChangedFlags(this.$flags | 1), this.$flags2);
                return Unit.INSTANCE;
            case 1:
                ControlRowsKt.InfoPanel(this.$this_TextDialog, (AppInfo) this.$message, (DeviceInfo) this.$title, (j8.b_2) this.$backdrop, $composer, b0.r_2.updateChangedFlags(this.$flags | 1), this.$flags2);
                return Unit.INSTANCE;
            case 2:
                u2.c_2.d(this.$this_TextDialog, (NavTarget) this.$message, (j8.b_2) this.$title, (Function1) this.$backdrop, $composer, b0.r_2.updateChangedFlags(this.$flags | 1), this.$flags2);
                return Unit.INSTANCE;
            case 3:
                ScreenContentKt.ScreenContent(this.$this_TextDialog, (Function0) this.$title, (Function1) this.$message, (ScreenState) this.$backdrop, $composer, b0.r_2.updateChangedFlags(this.$flags | 1), this.$flags2);
                return Unit.INSTANCE;
            // Kind 4 or any value above 3 falls here.
            default:
                d0.i_2.h(this.$this_TextDialog, (String) this.$message, (String) this.$title, (N0.h_2) this.$backdrop, $composer, b0.r_2.updateChangedFlags(this.$flags | 1), this.$flags2);
                return Unit.INSTANCE;
        }
    }
}
