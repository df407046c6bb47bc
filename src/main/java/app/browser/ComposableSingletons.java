/*
 * Provides four shared X7.e_2 instances that differ only in kind, each drawing one fixed piece of
 * content when invoked with a composer and a numeric changed value. Every branch first checks
 * whether the low two bits of changed equal 2 and composer G() returns true; if so it calls X()
 * and draws nothing. Kinds 2 and 3 make the same LoadingPlaceholder call, and any kind above 3
 * also lands in the default branch. The j0.d_2 constants in ChipLambdas and ToolbarLambdas
 * reference these instances.
 */
package app.browser;

import app.config.DefaultSettings;
import app.config.ThemeColors;
import app.flow.FlowBuilder;
import app.ui.box.ColoredBox;

/**
 * Generic composable lambda host. Four instances exist as singletons:
 *  - first: themed colored box
 *  - second: image from a drawable resource
 *  - third: loading placeholder
 *  - fourth: loading placeholder
 */
public final class ComposableSingletons implements X7.e_2 {

    public static final ComposableSingletons first = new ComposableSingletons(0);
    public static final ComposableSingletons second = new ComposableSingletons(1);
    public static final ComposableSingletons third = new ComposableSingletons(2);
    public static final ComposableSingletons fourth = new ComposableSingletons(3);

    public final int kind;

    public ComposableSingletons(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        b0.m_2 composer = (b0.m_2) composerObj;
        // Unlike the argument-holding wrappers, changed is read through Number here, so any boxed
        // numeric type is accepted; null still throws.
        int changed = ((Number) changedObj).intValue();
        switch (kind) {
            case 0: {
                if ((changed & 3) == 2 && ((b0.q) composer).G()) {
                    ((b0.q) composer).X();
                } else {
                    b0.q composer2 = (b0.q) composer;
                    // A d0 call and p(false) surround the read of DefaultSettings.DEFAULT_CONFIG,
                    // which is cast to ThemeColors. Its surfaceBrand value then goes to
                    // ColoredBox.draw, with the remaining arguments left at null or zero.
                    composer2.d0(-349599260);
                    ThemeColors themeColors = (ThemeColors) composer2.j(DefaultSettings.DEFAULT_CONFIG);
                    composer2.p(false);
                    ColoredBox.draw(null, themeColors.surfaceBrand, 0.0f, 0L, 0, 0.0f, composer, 0);
                }
                return I7.A_2.a;
            }
            case 1: {
                if ((changed & 3) == 2 && ((b0.q) composer).G()) {
                    ((b0.q) composer).X();
                } else {
                    // The result of FlowBuilder.H for a fixed drawable resource id becomes the
                    // first argument of y.z_2.c, called with B0.d_2.$stable | 0x30 and 124 as its
                    // trailing integers.
                    B0.d_2 painter = FlowBuilder.H(2131231609, composer, 6);
                    y.z_2.c(painter, null, null, null, 0.0f, null, composer,
                            B0.d_2.$stable | 0x30, 124);
                }
                return I7.A_2.a;
            }
            case 2: {
                if ((changed & 3) == 2 && ((b0.q) composer).G()) {
                    ((b0.q) composer).X();
                } else {
                    a9.l_2.LoadingPlaceholder(null, composer, 0);
                }
                return I7.A_2.a;
            }
            // Reached for kind 3 and for any other value outside 0 to 2.
            default: {
                if ((changed & 3) == 2 && ((b0.q) composer).G()) {
                    ((b0.q) composer).X();
                } else {
                    a9.l_2.LoadingPlaceholder(null, composer, 0);
                }
                return I7.A_2.a;
            }
        }
    }
}
