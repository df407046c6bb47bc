/*
 * Restartable content lambda for one of five action rows: it holds a row's text, click action,
 * modifier and saved flags, and when invoked with a Composer it reruns the row chosen by kind with
 * those values.
 */
package app.tracking.storage;

import I7.Unit;
import X7.Function0;
import X7.Function2;
import account.AccountItemsKt;
import b0.Composer;
import dialogs.UiHelpersKt;
import labels.LabelItemsKt;
import menu.MenuItemsKt;
import p0.Modifier;
import rows.RowItemsKt;

public final class ActionRowContent implements Function2 {
    /**
     * Values 0 to 3 pick a specific row; any other value falls to AccountActionRow.
     */
    public final int kind;
    public final String $content;
    public final Function0 $action;
    public final Modifier $this_ProfileActionRow;
    /**
     * Saved changed-flags mask; invoke sets its lowest bit and passes it through
     * b0.r_2.updateChangedFlags as the first argument.
     */
    public final int $flags;

    public ActionRowContent(String $content, Function0 $action, Modifier $this_ProfileActionRow, int $flags, int kind) {
        this.kind = kind;
        this.$content = $content;
        this.$action = $action;
        this.$this_ProfileActionRow = $this_ProfileActionRow;
        this.$flags = $flags;
    }

    /**
     * Fills the same fields as the first constructor with the parameters in a different order;
     * callers must pass kind explicitly.
     */
    public ActionRowContent(Modifier $this_ProfileActionRow, Function0 $action, String $content, int $flags, int kind) {
        this.kind = kind;
        this.$this_ProfileActionRow = $this_ProfileActionRow;
        this.$action = $action;
        this.$content = $content;
        this.$flags = $flags;
    }

    /**
     * Fixes kind at 3, so invoke always draws MenuActionRow.
     */
    public ActionRowContent(Modifier $this_ProfileActionRow, String $content, Function0 $action, int $flags) {
        this.kind = 3;
        this.$this_ProfileActionRow = $this_ProfileActionRow;
        this.$content = $content;
        this.$action = $action;
        this.$flags = $flags;
    }

    // kind selects which row composable is recomposed.
    @Override
    public final Object invoke(Object o, Object o1) {
        // The second argument is ignored; every row receives flags, action, composer, text and
        // modifier in that order, for example kind 1 calls TextActionRow with the same five
        // values.
        Composer $composer = (Composer) o;
        switch (kind) {
            case 0:
                UiHelpersKt.ProfileActionRow(b0.r_2.updateChangedFlags(this.$flags | 1), this.$action, $composer, this.$content, this.$this_ProfileActionRow);
                return Unit.INSTANCE;
            case 1:
                RowItemsKt.TextActionRow(b0.r_2.updateChangedFlags(this.$flags | 1), this.$action, $composer, this.$content, this.$this_ProfileActionRow);
                return Unit.INSTANCE;
            case 2:
                LabelItemsKt.ActionLabel(b0.r_2.updateChangedFlags(this.$flags | 1), this.$action, $composer, this.$content, this.$this_ProfileActionRow);
                return Unit.INSTANCE;
            case 3:
                MenuItemsKt.MenuActionRow(b0.r_2.updateChangedFlags(this.$flags | 1), this.$action, $composer, this.$content, this.$this_ProfileActionRow);
                return Unit.INSTANCE;
            default:
                AccountItemsKt.AccountActionRow(b0.r_2.updateChangedFlags(this.$flags | 1), this.$action, $composer, this.$content, this.$this_ProfileActionRow);
                return Unit.INSTANCE;
        }
    }
}
