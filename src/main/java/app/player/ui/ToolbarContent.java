/*
 * Two-argument callback that lays out the transaction history area. It fills the given modifier,
 * attaches focusRequester and restoreRequester, adds a key filter, and passes the result to
 * r9.i_2.g with padding, spacing and a TransactionHistoryContent. The key filter and the content
 * are cached on the composer so later passes reuse them. The content is rebuilt when any check on
 * handler, restoreRequester, focusRequester or enabled returns true.
 */
package app.player.ui;

import E.F_2;
import E.U_2;
import E.e0_2;

import I7.A_2;

import remote.keys.RemoteKeysKt;

import app.focus.restorer.y_2;

public final class ToolbarContent implements X7.e_2 {
    public final p0.r_2 modifier;
    public final y_2 focusRequester;
    public final y_2 restoreRequester;
    public final j8.b_2 handler;
    public final boolean enabled;

    public ToolbarContent(p0.r_2 modifier, y_2 focusRequester, y_2 restoreRequester, j8.b_2 handler, boolean enabled) {
        this.modifier = modifier;
        this.focusRequester = focusRequester;
        this.restoreRequester = restoreRequester;
        this.handler = handler;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        b0.m_2 composer = (b0.m_2) o;
        b0.q skippingComposer;
        // When the low two bits equal 2 and G() is true, the body is skipped and only X runs. Any
        // other value lays everything out again.
        if ((((Number) o1).intValue() & 3) == 2 && (skippingComposer = (b0.q) composer).G()) {
            skippingComposer.X();
        } else {
            F_2 fillModifier = e0_2.c;
            p0.r_2 filled = this.modifier.e(fillModifier);
            y_2 focusRequester = this.focusRequester;
            p0.r_2 focused = u0.d_2.k(filled, focusRequester);
            y_2 restoreRequester = this.restoreRequester;
            p0.r_2 restoring = u0.d_2.l(focused, restoreRequester);
            b0.q composerImpl = (b0.q) composer;
            composerImpl.d0(1849434622);
            Object filter = composerImpl.R();
            b0.e_2 empty = b0.l_2.a;
            // The filter takes no inputs, so it is stored only when R() returns b0.l_2.a and is
            // reused unchanged after that.
            if (filter == empty) {
                // INCLUDE_FILTER uses mode 1, so it passes a value when its "event" entry compares
                // true against H0.a_2.h.
                filter = EventFilter.INCLUDE_FILTER;
                composerImpl.o0(filter);
            }
            X7.c_2 keyFilter = (X7.c_2) filter;
            composerImpl.p(false);
            p0.r_2 keyed = RemoteKeysKt.rememberKeyed(composerImpl, H0.c_2.e(restoring, keyFilter));
            U_2 padding = E.c_2.b(0.0F, 24, 1);
            E.g_2 spacing = E.i_2.g(12);
            composerImpl.d0(-1224400529);
            j8.b_2 handler = this.handler;
            // Bitwise | rather than || means every check runs on each pass, not just until the
            // first one that is true.
            boolean changed = composerImpl.f(handler) | composerImpl.f(restoreRequester) | composerImpl.f(focusRequester);
            boolean enabled = this.enabled;
            boolean anyChanged = changed | composerImpl.g(enabled);
            Object content = composerImpl.R();
            if (anyChanged || content == empty) {
                content = new TransactionHistoryContent(handler, restoreRequester, focusRequester, enabled);
                composerImpl.o0(content);
            }
            X7.c_2 listContent = (X7.c_2) content;
            composerImpl.p(false);
            // listContent is the cached TransactionHistoryContent, and the trailing numbers are
            // passed as given.
            r9.i_2.g(keyed, null, padding, false, spacing, null, null, false, null, listContent, composerImpl, 24960, 490);
        }
        return A_2.a;
    }
}
