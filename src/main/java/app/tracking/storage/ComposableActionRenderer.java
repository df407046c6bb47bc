/*
 * Restartable content lambda for eight button-like composables: it stores a modifier, an action
 * and saved flags, and invoke reruns the one picked by kind with the given Composer.
 */
package app.tracking.storage;

import I7.Unit;
import X7.Function0;
import X7.Function2;
import android.support.v4.media.session.s_2;
import b0.Composer;
import content.PlaylistItemsKt;
import p0.Modifier;
import player.ControlButtonsKt;
import player.ControlRowsKt;

public final class ComposableActionRenderer implements Function2 {
    /**
     * 0 through 6 select a specific target; 7 or any other value falls to PlaylistActionButton.
     */
    public final int kind;
    public final Modifier $this_TextActionButton;
    public final Function0 $checkAction;
    /**
     * Saved changed-flags mask; each call sets its lowest bit, so 4 becomes 5, before
     * b0.r_2.updateChangedFlags.
     */
    public final int $flags;

    /**
     * Parameters arrive as flags, kind, action and modifier, while every call in invoke passes
     * modifier, action, composer and flags.
     */
    public ComposableActionRenderer(int $flags, int kind, Function0 $checkAction, Modifier $this_TextActionButton) {
        this.kind = kind;
        this.$this_TextActionButton = $this_TextActionButton;
        this.$checkAction = $checkAction;
        this.$flags = $flags;
    }

    // kind selects which button composable is recomposed.
    @Override
    public final Object invoke(Object o, Object o1) {
        // The second invoke argument is not read; only the Composer is used.
        Composer $composer = (Composer) o;
        switch (kind) {
            case 0:
                u2.c_2.l(this.$this_TextActionButton, this.$checkAction, $composer, b0.r_2.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 1:
                u2.c_2.k(this.$this_TextActionButton, this.$checkAction, $composer, b0.r_2.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 2:
                ControlButtonsKt.BackButton(this.$this_TextActionButton, this.$checkAction, $composer, b0.r_2.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 3:
                ControlRowsKt.RetryButton(this.$this_TextActionButton, this.$checkAction, $composer, b0.r_2.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 4:
                s_2.h(this.$this_TextActionButton, this.$checkAction, $composer, b0.r_2.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 5:
                // Kinds 5 and 6 call different members of d.s_2, while kind 4 uses the s_2 class
                // imported from the android.support package, so these targets are separate classes
                // and methods.
                d.s_2.h(this.$this_TextActionButton, this.$checkAction, $composer, b0.r_2.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 6:
                d.s_2.g(this.$this_TextActionButton, this.$checkAction, $composer, b0.r_2.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            default:
                PlaylistItemsKt.PlaylistActionButton(this.$this_TextActionButton, this.$checkAction, $composer, b0.r_2.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
        }
    }
}
