/*
 * Renders one list entry for a given index. It first records in flags whether the scope and index
 * changed, then either calls X() on the composer or fetches items.get(index) and invokes
 * itemLambda for it. Near the end of the list (index + 3 >= count), an onClick wrapped in
 * DelegatingAction(1, ...) is kept through composer R() and o0 and passed to b0.r_2.j. When index
 * equals count, a HorizontalSpacer of 800 is also emitted.
 */
package app.browser;

import app.callbacks2.DelegatingAction;
import java.util.List;

public final class ListItems implements X7.g_2 {
    public final List items;
    public final int count;
    public final X7.a_2 onClick;
    public final j0.d_2 itemLambda;

    public ListItems(List items, int count, X7.a_2 onClick, j0.d_2 itemLambda) {
        this.items = items;
        this.count = count;
        this.onClick = onClick;
        this.itemLambda = itemLambda;
    }

    @Override
    public final Object invoke(Object lazyItemScope, Object indexObj, Object composerObj, Object changedObj) {
        G.c_2 itemScope = (G.c_2) lazyItemScope;
        int index = ((Number) indexObj).intValue();
        b0.m_2 composer = (b0.m_2) composerObj;
        int changed = ((Number) changedObj).intValue();
        int flags = changed;
        // If bits 1 and 2 of changed are clear, it adds 4 when composer f(itemScope) is true and 2
        // otherwise. The next step does the same for the index with 32 or 16 in bits 4 and 5.
        if ((changed & 6) == 0) {
            boolean scopeChanged = ((b0.q) composer).f(itemScope);
            flags = changed | (scopeChanged ? 4 : 2);
        }
        if ((changed & 0x30) == 0) {
            boolean indexChanged = ((b0.q) composer).d(index);
            flags |= indexChanged ? 32 : 16;
        }
        // 0x93 masks bits 0, 1, 4 and 7 (1+2+16+128). doSkip is false only when those bits read
        // 146, which means bits 1, 4 and 7 are set and bit 0 is clear, as in flags 2 | 16 | 128.
        boolean doSkip = (flags & 0x93) != 146;
        int executeFlag = flags & 1;
        b0.q composerImpl = (b0.q) composer;
        if (composerImpl.U(executeFlag, doSkip)) {
            // index must lie within items; List.get throws IndexOutOfBoundsException for a
            // negative index or one at or past items.size().
            Object item = items.get(index);
            composerImpl.d0(1114223304);
            composerImpl.d0(-102604899);
            int lastIndex = count;
            // With count 10, this branch runs for index 7 and above, since 7 + 3 = 10 already
            // meets the bound.
            if (index + 3 >= lastIndex) {
                composerImpl.d0(5004770);
                X7.a_2 onClickAction = onClick;
                boolean onClickChanged = composerImpl.f(onClickAction);
                Object cached = composerImpl.R();
                // A new DelegatingAction is built only when composer f(onClick) is true or R()
                // returns b0.l_2.a; otherwise the instance returned by R() is reused.
                if (onClickChanged || cached == b0.l_2.a) {
                    X7.a_2 wrapped = new DelegatingAction(1, onClickAction);
                    composerImpl.o0(wrapped);
                    cached = wrapped;
                }
                X7.a_2 cachedAction = (X7.a_2) cached;
                composerImpl.p(false);
                b0.r_2.j(cachedAction, composerImpl);
            }
            composerImpl.p(false);
            Integer indexBoxed = Integer.valueOf(index);
            p0.o_2 modifier = p0.o_2.b;
            // Keeps bits 4 to 6 of flags (0x70) and adds bits 7 and 8 (0x180) before passing them
            // to itemLambda with the item, the boxed index and p0.o_2.b.
            Integer lambdaFlags = Integer.valueOf((flags & 0x70) | 0x180);
            itemLambda.invoke(item, indexBoxed, modifier, composerImpl, lambdaFlags);
            composerImpl.d0(-102595097);
            if (index == lastIndex) {
                // (flags & 14) keeps bits 1 to 3 and adds 0x30 before handing them to
                // HorizontalSpacer; this runs only when index equals count exactly.
                a9.d_2.HorizontalSpacer(itemScope, 800, null, composerImpl, (flags & 14) | 0x30);
            }
            // Each d0 call in this branch, including the conditional one inside the index + 3
            // check, is matched by exactly one p(false) call; changing one side breaks the
            // pairing.
            composerImpl.p(false);
            composerImpl.p(false);
        } else {
            composerImpl.X();
        }
        return I7.A_2.a;
    }
}
