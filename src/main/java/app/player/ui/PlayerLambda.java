/*
 * Two-argument callback that calls one of three composables again, ItemsGrid, renderStatusText or
 * PlayerView, with arguments captured at construction. Each constructor sets variant from its own
 * parameter order, so the stored argument's type matches the cast its branch makes: j8.b_2 for 0,
 * String for 1 and ExoPlayer for 2. invoke takes the composer as its first argument and an Integer
 * as its second.
 */
package app.player.ui;

import I7.A_2;

import androidx.media3.exoplayer.ExoPlayer;

import app.config.PlayerScreenKt;
import app.subscription3.PlayerUiKt;
import app.ui.helpers.ComposeHelpers;

/**
 * Restart lambda shared by several composables; {@code variant} selects which one is re-invoked.
 */
public final class PlayerLambda implements X7.e_2 {
    public final int variant;
    public final p0.r_2 modifier;
    public final boolean flag;
    /**
     * Holds a j8.b_2, a String or an ExoPlayer, depending on which constructor ran.
     */
    public final Object argument;
    /**
     * For variants 0 and 1 this is the mask that is forwarded with its lowest bit set. For variant
     * 2 it is a plain int value handed to PlayerView unchanged.
     */
    public final int changedOrValue;
    /**
     * For variant 2 the roles swap with changedOrValue: this field becomes the mask and is the one
     * that gets its lowest bit set.
     */
    public final int defaultsOrChanged;

    public PlayerLambda(int changedOrValue, int defaultsOrChanged, String argument, p0.r_2 modifier, boolean flag) {
        variant = 1;
        this.modifier = modifier;
        this.flag = flag;
        this.argument = argument;
        this.changedOrValue = changedOrValue;
        this.defaultsOrChanged = defaultsOrChanged;
    }

    public PlayerLambda(ExoPlayer argument, p0.r_2 modifier, int changedOrValue, boolean flag, int defaultsOrChanged) {
        variant = 2;
        this.argument = argument;
        this.modifier = modifier;
        this.changedOrValue = changedOrValue;
        this.flag = flag;
        this.defaultsOrChanged = defaultsOrChanged;
    }

    public PlayerLambda(p0.r_2 modifier, j8.b_2 argument, boolean flag, int changedOrValue, int defaultsOrChanged) {
        variant = 0;
        this.modifier = modifier;
        this.argument = argument;
        this.flag = flag;
        this.changedOrValue = changedOrValue;
        this.defaultsOrChanged = defaultsOrChanged;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.variant) {
            case 0:
                {
                    // The second argument is only null-checked, and its value is never used.
                    b0.m_2 composer = (b0.m_2) o;
                    ((Integer) o1).getClass();
                    // Sets the lowest bit before b0.r_2.A, so a captured 6 becomes 7.
                    int changed = b0.r_2.A(this.changedOrValue | 1);
                    boolean flag = this.flag;
                    int defaults = this.defaultsOrChanged;
                    ComposeHelpers.ItemsGrid(modifier, (j8.b_2) this.argument, flag, composer, changed, defaults);
                    return A_2.a;
                }
            case 1:
                {
                    b0.m_2 composer = (b0.m_2) o;
                    ((Integer) o1).getClass();
                    int changed = b0.r_2.A(this.changedOrValue | 1);
                    String text = (String) this.argument;
                    int defaults = this.defaultsOrChanged;
                    PlayerScreenKt.renderStatusText(modifier, this.flag, text, composer, changed, defaults);
                    return A_2.a;
                }
            default:
                {
                    b0.m_2 composer = (b0.m_2) o;
                    ((Integer) o1).getClass();
                    // Here the lowest bit goes onto defaultsOrChanged, so 8 becomes 9, because
                    // variant 2 keeps its mask in that field.
                    int changed = b0.r_2.A(this.defaultsOrChanged | 1);
                    ExoPlayer player = (ExoPlayer) this.argument;
                    int value = this.changedOrValue;
                    boolean flag = this.flag;
                    PlayerUiKt.PlayerView(player, modifier, value, flag, composer, changed);
                    return A_2.a;
                }
        }
    }
}
