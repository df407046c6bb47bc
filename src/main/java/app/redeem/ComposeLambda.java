/*
 * Two-argument callback that calls one of two composables with the same captured modifier, action,
 * enabled flag and flags. kind 0 calls ComposeHelpers.SubscriptionSection, and any other kind
 * calls FlowBuilder.content. The two constructors differ only in parameter order, and that order
 * is what sets kind to 0 or 1. invoke casts its first argument to the composer and ignores the
 * second.
 */
package app.redeem;

import app.builder.FlowBuilder;
import app.compose.Modifier2;
import app.functions.Action0;
import app.runtime.ComposerKt2;
import app.ui.helpers.ComposeHelpers;

public final class ComposeLambda implements X7.e_2 {
    // Selects which composable invoke() calls
    public final int kind;
    public final Action0 action;
    public final boolean enabled;
    public final int flags;
    public final Modifier2 state;

    public ComposeLambda(Modifier2 modifier2, boolean z, Action0 action0, int i) {
        this.kind = 0;
        this.state = modifier2;
        this.enabled = z;
        this.action = action0;
        this.flags = i;
    }

    public ComposeLambda(Modifier2 modifier2, Action0 action0, boolean z, int i) {
        this.kind = 1;
        this.state = modifier2;
        this.action = action0;
        this.enabled = z;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b0.m_2 composer = (b0.m_2) obj;
        switch (this.kind) {
            case 0:
                // Bit 0 is ORed into the stored flags before ComposerKt2.changedFlags, so flags 4
                // become 5, and flags that already have bit 0 set stay the same.
                ComposeHelpers.SubscriptionSection(ComposerKt2.changedFlags(this.flags | 1), this.action, composer, this.state, this.enabled);
                return I7.A_2.a;
            default:
                FlowBuilder.content(ComposerKt2.changedFlags(this.flags | 1), this.action, composer, this.state, this.enabled);
                return I7.A_2.a;
        }
    }
}
