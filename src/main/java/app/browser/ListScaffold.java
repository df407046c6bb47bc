/*
 * Lays out the list screen. It builds a modifier from e0_2.d with 1.0f, chains it through u0.d_2.k
 * and u0.d_2.l with state, attaches RemoteKeys, and hands it to UiHelpersKt.ItemCardAligned with
 * fixed padding and spacing of 12. The item content is a PlayerViewModel built from items, count,
 * onClick and itemLambda. That model is kept through composer R() and o0 and rebuilt only when an
 * input reports a change or R() returns b0.l_2.a. When the low two bits of changed equal 2 and G()
 * returns true, it calls X() instead.
 */
package app.browser;

import E.U_2;
import E.e0_2;
import app.ui.helpers.UiHelpersKt;
import remote.keys.RemoteKeys;
import java.util.List;
import ui.layout.PlayerViewModel;

public final class ListScaffold implements X7.e_2 {
    public final u0.y_2 state;
    public final List items;
    public final int count;
    public final X7.a_2 onClick;
    public final j0.d_2 itemLambda;

    public ListScaffold(u0.y_2 state, List items, int count, X7.a_2 onClick, j0.d_2 itemLambda) {
        this.state = state;
        this.items = items;
        this.count = count;
        this.onClick = onClick;
        this.itemLambda = itemLambda;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        b0.m_2 composer = (b0.m_2) composerObj;
        int changed = ((Number) changedObj).intValue();
        if ((changed & 3) == 2 && ((b0.q) composer).G()) {
            ((b0.q) composer).X();
        } else {
            p0.r_2 modifier = e0_2.d(p0.o_2.b, 1.0f);

            u0.y_2 scrollState = state;
            p0.r_2 sizeModifier = u0.d_2.l(u0.d_2.k(modifier, scrollState), scrollState);

            p0.r_2 withKeys = RemoteKeys.attachKeys(composer, sizeModifier);

            // Uses the same 72 and 24 values that Paddings assigns to fabPadding and
            // contentPadding, passed to E.c_2.c with 10 as its last argument.
            U_2 contentPadding = E.c_2.c(72, 0.0f, 24, 0.0f, 10);

            E.g_2 spacedLayout = E.i_2.g(12);

            b0.q composer2 = (b0.q) composer;
            composer2.d0(-1224400529);
            // items is checked with h, count with d, and the two lambdas with f; any true result,
            // or an empty marker from R(), forces a new PlayerViewModel.
            boolean c1 = composer2.h(items);
int c2 = count;
            boolean c3 = composer2.d(c2);
            boolean c4 = composer2.f(onClick);
            boolean c5 = composer2.f(itemLambda);

            Object lambdaHolder = composer2.R();

            if (c1 || c3 || c4 || c5 || lambdaHolder == b0.l_2.a) {
                lambdaHolder = new PlayerViewModel(items, c2, onClick, itemLambda);
                composer2.o0(lambdaHolder);
            }
            // The kept PlayerViewModel is cast to X7.c_2 and passed as the tenth argument of
            // ItemCardAligned, so it must implement that type.
            X7.c_2 logoLoader = (X7.c_2) lambdaHolder;
            composer2.p(false);

            UiHelpersKt.ItemCardAligned(
                withKeys, null, contentPadding, false, spacedLayout, null, null,
                false, null, logoLoader, composer2, 0x61C0, 0x1EA
            );
        }
        return I7.A_2.a;
    }
}
