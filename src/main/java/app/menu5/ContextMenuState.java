/*
 * Keeps an ordered, observable list of context menu items and draws them. addItem wraps a label
 * provider and click callback in a ContextMenuItemLambda inside a j0.d_2 and appends it.
 * renderItems then calls every stored item in insertion order with the same colors and composer.
 */
package app.menu5;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.render.ContextMenuRenderLambda;

import b0.i0_2;
import b0.m_2;
import b0.q;

import p0.o_2;

public final class ContextMenuState {
    public final SnapshotStateList items = new SnapshotStateList();

    /**
     * Duplicates are not filtered, so adding the same provider twice yields two items. Bit 8 of i
     * discards the given content, so i = 8 adds an item with null content; every item gets o_2.b
     * as modifier and enabled true.
     */
    public static void addItem(ContextMenuState contextMenuState, X7.e_2 labelProvider, j0.d_2 content, X7.a_2 onClick, int i) {
        o_2 companion = o_2.b;
        if ((i & 8) != 0) {
            content = null;
        }
        contextMenuState.getClass();
        ContextMenuItemLambda item = new ContextMenuItemLambda(labelProvider, contextMenuState, companion, true, content, onClick);
        j0.d_2 lambda = new j0.d_2(-1789283891, item, true);
        contextMenuState.items.add(lambda);
    }

    public final void renderItems(ContextMenuColors contextMenuColors, m_2 composer, int i) {
        int changed;
        int bits;
        q impl = (q) composer;
        impl.f0(-798501095);
        // Bits 1-2 describe the colors and bits 4-5 describe this state. Any slot the caller left
        // 0 is filled from f(), with 4 or 2 and 32 or 16.
        if ((i & 6) == 0) {
            if (impl.f(contextMenuColors)) {
                changed = 4;
            } else {
                changed = 2;
            }
            changed |= i;
        } else {
            changed = i;
        }
        if ((i & 48) == 0) {
            if (impl.f(this)) {
                bits = 32;
            } else {
                bits = 16;
            }
            changed |= bits;
        }
        if (impl.U(changed & 1, (changed & 19) != 18)) {
            SnapshotStateList list = this.items;
            int size = list.size();
            // size is read once, so items appended during the loop are not drawn in this pass;
            // every element must be an X7.f_2 or the cast throws.
            for (int index = 0; index < size; index++) {
                ((X7.f_2) list.get(index)).invoke(contextMenuColors, impl, Integer.valueOf(changed & 14));
            }
        } else {
            impl.X();
        }
        i0_2 update = impl.t();
        if (update != null) {
            // The callback stored in d captures the caller's original i, not the merged flags.
            update.d = new ContextMenuRenderLambda(this, contextMenuColors, i, 21);
        }
    }
}
