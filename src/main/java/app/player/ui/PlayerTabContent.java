/*
 * Item renderer for a list of Transaction objects. For the item at the given index it builds a key
 * handler and a focus callback, caches both on the composer, and draws the item with
 * MiscUtils.ShowSubscriptionInfo. The key handler is a KeyCodeFilter over the index and handler,
 * and the focus callback is a CallbackDispatcher over restoreRequester.
 */
package app.player.ui;

import I7.A_2;

import app.log.MiscUtils;
import app.subscription.Transaction;
import app.subscription.ui3.KeyCodeFilter;
import app.subscription3.AppUtils2;
import ui.CallbackDispatcher;

import java.util.List;

import app.focus.restorer.y_2;

public final class PlayerTabContent implements X7.g_2 {
    public final List items;
    public final j8.b_2 handler;
    public final y_2 focusRequester;
    public final y_2 restoreRequester;
    public final boolean enabled;

    public PlayerTabContent(List items, j8.b_2 handler, y_2 focusRequester, y_2 restoreRequester, boolean enabled) {
        this.items = items;
        this.handler = handler;
        this.focusRequester = focusRequester;
        this.restoreRequester = restoreRequester;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3, Object o4) {
        G.c_2 itemScope = (G.c_2) o1;
        int index = ((Number) o2).intValue();
        b0.m_2 composer = (b0.m_2) o3;
        int changed = ((Number) o4).intValue();
        int dirty;
        // When bits 0x06 of changed are clear, they are filled with 4 or 2 from f(itemScope);
        // otherwise changed is kept as it is.
        if ((changed & 6) == 0) {
            dirty = (((b0.q) composer).f(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // The same is done for the index: 32 or 16 goes into bits 0x30 only when those bits
            // were clear.
            dirty |= ((b0.q) composer).d(index) ? 32 : 16;
        }
        boolean focusFirst = true;
        // The mask 0x93 keeps bits 0x80, 0x10, 0x02 and 0x01. mustRun is false only for 146, that
        // is 0x80, 0x10 and 0x02 set with 0x01 clear; for example, dirty 0x12 gives 18 and still
        // runs.
        boolean mustRun = (dirty & 0x93) != 146;
        int forceFlag = dirty & 1;
        b0.q composerImpl = (b0.q) composer;
        if (composerImpl.U(forceFlag, mustRun)) {
            // items.get throws if index is outside the list, so the index the caller passes must
            // fit items.
            Transaction transaction = (Transaction) items.get(index);
            composerImpl.d0(1797299860);
            p0.o_2 base = p0.o_2.b;
            composerImpl.d0(-1633490746);
            // In Java & binds before ^. With index bits 0x20 the first test gives 0x10 and the
            // second test is true. With 0x10 both tests are false. With 0 the first gives 0x30,
            // which is above 32, so d(index) decides.
            boolean indexChanged = (dirty & 0x70 ^ 0x30) > 32 && composerImpl.d(index) || (dirty & 0x30) == 32;
            j8.b_2 handler = this.handler;
            boolean keyHandlerChanged = indexChanged | composerImpl.f(handler);
            Object keyHandler = composerImpl.R();
            b0.e_2 empty = b0.l_2.a;
            // The handler is rebuilt when the index or handler check is true or when R() returns
            // b0.l_2.a, and the new one is stored with o0 for later passes.
            if (keyHandlerChanged || keyHandler == empty) {
                keyHandler = new KeyCodeFilter(index, handler, 2);
                composerImpl.o0(keyHandler);
            }
            X7.c_2 onKey = (X7.c_2) keyHandler;
            composerImpl.p(false);
            // Only the first item receives the focus requester
            p0.r_2 itemModifier = AppUtils2.combineIf(H0.c_2.e(base, onKey), index != 0 ? false : focusFirst, u0.d_2.k(base, this.focusRequester), base);
            composerImpl.d0(5004770);
            y_2 restoreRequester = this.restoreRequester;
            boolean requesterChanged = composerImpl.f(restoreRequester);
            Object focusCallback = composerImpl.R();
            // The callback is rebuilt only when the restoreRequester check is true or R() returns
            // b0.l_2.a.
            if (requesterChanged || focusCallback == empty) {
                focusCallback = new CallbackDispatcher(restoreRequester, 3);
                composerImpl.o0(focusCallback);
            }
            X7.c_2 onFocus = (X7.c_2) focusCallback;
            composerImpl.p(false);
            MiscUtils.ShowSubscriptionInfo(u0.d_2.v(itemModifier, onFocus), this.enabled, transaction, composerImpl, 0);
            composerImpl.p(false);
        } else {
            // When U returns false the item is not built again; X is called instead.
            composerImpl.X();
        }
        return A_2.a;
    }
}
