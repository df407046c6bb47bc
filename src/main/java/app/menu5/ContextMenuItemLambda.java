/*
 * Draws one context menu row as a three-argument callback taking colors, a composer and flags. It
 * reads the label from labelProvider and checks it, then passes the label with the stored
 * modifier, enabled flag, content and click callback to ComposableDefaults.EmptyContentLambda.
 * ContextMenuState creates one of these per added item and calls them in order.
 */
package app.menu5;

import I7.A_2;

import b0.m_2;
import b0.q;

import g8.o_2;

import p0.r_2;

public final class ContextMenuItemLambda implements X7.f_2 {
    public final X7.e_2 labelProvider;
    public final ContextMenuState state;
    public final r_2 modifier;
    public final boolean enabled;
    public final X7.f_2 content;
    public final X7.a_2 onClick;

    public ContextMenuItemLambda(X7.e_2 labelProvider, ContextMenuState contextMenuState, r_2 modifier, boolean enabled, X7.f_2 content, X7.a_2 onClick) {
        this.labelProvider = labelProvider;
        this.state = contextMenuState;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i;
        ContextMenuColors contextMenuColors = (ContextMenuColors) obj;
        m_2 composer = (m_2) obj2;
        int intValue = (Integer) obj3;
        // Bits 1-2 carry the colors' change status; when the caller leaves them 0, f(colors) fills
        // in 4 or 2.
        if ((intValue & 6) == 0) {
            if (((q) composer).f(contextMenuColors)) {
                i = 4;
            } else {
                i = 2;
            }
            intValue |= i;
        }
        if (((q) composer).U(intValue & 1, (intValue & 19) != 18)) {
            Integer zero = 0;
            // The provider is called with the composer and a zero flag word, and its result must
            // be a String.
            String label = (String) this.labelProvider.invoke((q) composer, zero);
            if (o_2.t0(label)) {
                D.a_2.c("Label must not be blank");
            }
            // getClass on a null state throws NullPointerException here, before anything is drawn.
            this.state.getClass();
            j0.d_2 renderer = ComposableDefaults.EmptyContentLambda;
            Boolean enabledBox = this.enabled;
            // Moves the colors' bits 1-2 into bits 10-12, the slot SlotRenderer reads for its
            // colors argument, so 4 becomes 2048 and 2 becomes 1024.
            Integer bits = (intValue << 9) & 7168;
            renderer.c(this.modifier, label, enabledBox, contextMenuColors, this.content, this.onClick, (q) composer, bits);
        } else {
            ((q) composer).X();
        }
        return A_2.a;
    }
}
