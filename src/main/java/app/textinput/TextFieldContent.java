/*
 * Composes a text field's body when the composer allows it, and only calls X() otherwise. On a run
 * it chains a modifier from the field state, a V_2 line-height modifier and a scroll modifier. To
 * that it adds the colors, leadingIcon, trailingIcon and placeholder modifiers, then composes the
 * C_2 content inside. The scroll modifier gets a cursor offset chosen by comparing the new
 * selection with the one stored in scrollerPosition.e. That field is read and then overwritten on
 * each run, so consecutive passes share it.
 */
package app.textinput;

import L.C_2;
import L.G0_2;
import L.R0;
import L.V_2;
import L.W_2;
import L.c0_2;
import L.f0_2;

public final class TextFieldContent implements X7.e_2 {
    public final f0_2 state;
    public final a1.U_2 textStyle;
    public final int minLines;
    public final int maxLines;
    public final G0_2 layout;
    public final f1.t_2 value;
    public final com.google.firebase.remoteconfig.b_2 remoteConfig;
    public final p0.r_2 colors;
    public final p0.r_2 leadingIcon;
    public final p0.r_2 trailingIcon;
    public final p0.r_2 placeholder;
    public final J.c_2 scrollState;
    public final W.g0_2 keyboard;
    public final boolean readOnly;
    public final boolean visualTransform;
    public final X7.c_2 onValueChange;
    public final B3.e_2 focusRequester;
    public final m1.c_2 semantics;

    public TextFieldContent(f0_2 state, a1.U_2 textStyle, int minLines, int maxLines, G0_2 layout, f1.t_2 value,
            com.google.firebase.remoteconfig.b_2 remoteConfig, p0.r_2 colors, p0.r_2 leadingIcon,
            p0.r_2 trailingIcon, p0.r_2 placeholder, J.c_2 scrollState, W.g0_2 keyboard, boolean readOnly,
            boolean visualTransform, X7.c_2 onValueChange, B3.e_2 focusRequester, m1.c_2 semantics) {
        this.state = state;
        this.textStyle = textStyle;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.layout = layout;
        this.value = value;
        this.remoteConfig = remoteConfig;
        this.colors = colors;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.placeholder = placeholder;
        this.scrollState = scrollState;
        this.keyboard = keyboard;
        this.readOnly = readOnly;
        this.visualTransform = visualTransform;
        this.onValueChange = onValueChange;
        this.focusRequester = focusRequester;
        this.semantics = semantics;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b0.m_2 composer = (b0.m_2) obj;
        int changed = (Integer) obj2;
        // changed 2 gives shouldRun false and force 0, leaving the choice to U; changed 3 gives
        // shouldRun true and force 1.
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        b0.q composerImpl = (b0.q) composer;
        if (composerImpl.U(force, shouldRun)) {
            f0_2 fieldState = this.state;
            p0.r_2 modifier = E.e0_2.g(((m1.f_2) ((b0.O0_2) fieldState.g).getValue()).c, Float.NaN);
            int minLines = this.minLines;
            int maxLines = this.maxLines;
            a1.U_2 textStyle = this.textStyle;
            V_2 heightModifier = new V_2(minLines, maxLines, textStyle);
            p0.r_2 sizedModifier = modifier.e(new p0.k(heightModifier));
            boolean stateChanged = composerImpl.h(fieldState);
            Object remembered = composerImpl.R();
            // Rebuilt when h reports that fieldState changed or the slot still holds the b0.l_2.a
            // marker; otherwise the stored A.o0_2 is reused.
            if (stateChanged || remembered == b0.l_2.a) {
                remembered = new A.o0_2(fieldState, 29);
                composerImpl.o0(remembered);
            }
            X7.a_2 layoutProvider = (X7.a_2) remembered;
            G0_2 scrollerPosition = this.layout;
            A.C0_2 orientation = (A.C0_2) ((b0.O0_2) scrollerPosition.f).getValue();
            f1.t_2 currentValue = this.value;
            int ignored = a1.T_2.c;
            long selection = currentValue.b;
            // Follow whichever selection end moved since the last pass, else the selection's minimum
            int cursorOffset = (int) (selection >> 32);
            long previousSelection = scrollerPosition.e;
            // With a previous selection of (2,5), a new (2,8) yields 8 and a new (9,5) yields 9,
            // while an unchanged (2,5) falls through to a1.T_2.f.
            if (cursorOffset == (int) (previousSelection >> 32)) {
                cursorOffset = (int) (selection & 0xffffffffL);
                if (cursorOffset == (int) (previousSelection & 0xffffffffL)) {
                    cursorOffset = a1.T_2.f(selection);
                }
            }
            // Stored only after the comparison above, so the next pass compares against this
            // selection; storing it earlier would make both ends always look unchanged.
            scrollerPosition.e = selection;
            a1.g_2 text = currentValue.a;
            f1.y_2 transformedText = c0_2.q(this.remoteConfig, text);
            int ordinal = orientation.ordinal();
            p0.r_2 scrollModifier;
            // Ordinal 0 uses R0 and ordinal 1 uses W_2; any other constant of A.C0_2 throws
            // C2.S_2.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new C2.S_2(0);
                }
                scrollModifier = new W_2(scrollerPosition, cursorOffset, transformedText, layoutProvider);
            } else {
                scrollModifier = new R0(scrollerPosition, cursorOffset, transformedText, layoutProvider);
            }
            // Chain order is: the sized modifier wrapped by t0.g_2.c, then scroll, colors and
            // leadingIcon, then p0.a_2.b with an A.F_2 built from textStyle, then trailingIcon and
            // placeholder, all passed to J.d_2.a with scrollState.
            p0.r_2 decorated = J.d_2.a(p0.a_2.b(t0.g_2.c(sizedModifier).e(scrollModifier).e(this.colors)
                    .e(this.leadingIcon), new A.F_2(textStyle, 1)).e(this.trailingIcon).e(this.placeholder),
                    this.scrollState);
            // C_2 captures the value of this pass and maxLines, and is wrapped by j0.e_2.d before
            // a9.l_2.z composes it with the decorated modifier.
            C_2 content = new C_2(this.keyboard, fieldState, this.readOnly, this.visualTransform,
                    this.onValueChange, currentValue, this.focusRequester, this.semantics, maxLines);
            a9.l_2.z(decorated, j0.e_2.d(1412697320, content, composerImpl), composerImpl, 48);
        } else {
            // On the skip path nothing above runs, so scrollerPosition.e keeps the selection from
            // the last run.
            composerImpl.X();
        }
        return I7.A_2.a;
    }
}
