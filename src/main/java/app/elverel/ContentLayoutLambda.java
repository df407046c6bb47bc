/*
 * Renders a content area from a two-argument callback that receives a composer and an int of
 * flags. When the low two flag bits equal 2 and the composer's G() returns true, it only calls
 * X(). Otherwise it layers both brushes and the remote keys onto a full-size modifier. It then
 * builds or reuses a LazyRowContent from the stored state, mode, dismiss callback, title, primary
 * brush and content, and hands everything to r9.i_2.h.
 */
package app.elverel;

import E.U_2;
import E.e0_2;

import G.B;

import I7.A_2;

import app.callbacks2.LazyRowContent;

import b0.l_2;
import b0.m_2;
import b0.q;

import p0.o_2;
import p0.r_2;

import remote.keys.RemoteKeysKt;

import app.focus.restorer.y_2;

public final class ContentLayoutLambda implements X7.e_2 {
    public final y_2 primaryBrush;
    public final y_2 secondaryBrush;
    public final B style;
    public final j8.b_2 state;
    public final int mode;
    public final X7.a_2 onDismiss;
    public final String title;
    public final X7.c_2 content;

    public ContentLayoutLambda(y_2 primaryBrush, y_2 secondaryBrush, B style, j8.b_2 state, int mode, X7.a_2 onDismiss, String title, X7.c_2 content) {
        this.primaryBrush = primaryBrush;
        this.secondaryBrush = secondaryBrush;
        this.style = style;
        this.state = state;
        this.mode = mode;
        this.onDismiss = onDismiss;
        this.title = title;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        // Masking with 3 keeps the two lowest bits: flags 6 yield 2, so the skip test can apply,
        // while flags 7 yield 3, which always renders.
        if ((((Number) obj2).intValue() & 3) != 2 || !((q) composer).G()) {
            r_2 baseModifier = d0.i_2.s(e0_2.d(o_2.b, 1.0f));
            y_2 primary = this.primaryBrush;
            r_2 modifier = RemoteKeysKt.applyKeys(composer, u0.d_2.k(u0.d_2.l(baseModifier, primary), this.secondaryBrush));
            U_2 padding = E.c_2.b(56, 0.0f, 2);
            E.g_2 alignment = E.i_2.g(14);
            q impl = (q) composer;
            impl.d0(-1224400529);
            // The bitwise | calls every check even after one reports a change; secondaryBrush and
            // style are not among the checked inputs.
            boolean changed = impl.h(this.state) | impl.d(this.mode) | impl.f(this.onDismiss) | impl.f(this.title) | impl.f(primary) | impl.f(this.content);
            Object value = impl.R();
            // The value read by R() is replaced with a new LazyRowContent only when an input
            // changed or the value is the l_2.a marker, and o0 stores the new one.
            if (changed || value == l_2.a) {
                value = new LazyRowContent(this.state, this.mode, this.onDismiss, this.title, primary, this.content, 2);
                impl.o0(value);
            }
            impl.p(false);
            r9.i_2.h(modifier, this.style, padding, false, alignment, null, null, false, null, (X7.c_2) value, impl, 24960, 488);
        } else {
            ((q) composer).X();
        }
        return A_2.a;
    }
}
