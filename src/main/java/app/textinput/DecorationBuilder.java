/*
 * Builds a scroll modifier inside a composition from a layout state. It reads the layout direction
 * and the orientation state, and keeps three objects across passes in composer slots. It then
 * hands them, together with an enabled flag and the interaction, to T0_2.b.
 */
package app.textinput;

import A.T0_2;
import A.h1_2;
import A.i1_2;

import L.G0_2;

public final class DecorationBuilder implements X7.f_2 {
    public final G0_2 layoutState;
    public final boolean enabled;
    public final C.i_2 interaction;

    public DecorationBuilder(G0_2 layoutState, boolean enabled, C.i_2 interaction) {
        this.layoutState = layoutState;
        this.enabled = enabled;
        this.interaction = interaction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        p0.r_2 modifier = (p0.r_2) obj;
        b0.m_2 composer = (b0.m_2) obj2;
        ((Integer) obj3).getClass();
        b0.q composerImpl = (b0.q) composer;
        composerImpl.d0(-2137546592);
        // reverseDirection is true for Vertical orientation and, for any other orientation, only
        // when the layout is not right-to-left.
        boolean isRtl = composerImpl.j(Q0.p0_2.n) == m1.m_2.Rtl;
        G0_2 scrollerPosition = this.layoutState;
        b0.W_2 orientationState = scrollerPosition.f;
        boolean reverseDirection = ((A.C0_2) ((b0.O0_2) orientationState).getValue()) == A.C0_2.Vertical || !isRtl;
        boolean positionChanged = composerImpl.f(scrollerPosition);
        Object remembered = composerImpl.R();
        b0.e_2 empty = b0.l_2.a;
        // R() returns the stored slot value and b0.l_2.a marks an unfilled slot; the callback is
        // rebuilt when scrollerPosition changed or nothing is stored yet.
        if (positionChanged || remembered == empty) {
            remembered = new A.G_2(scrollerPosition, 20);
            composerImpl.o0(remembered);
        }
        boolean isEnabled = this.enabled;
        b0.W_2 scrollCallback = androidx.compose.runtime.d_2.k((X7.c_2) remembered, composerImpl);
        Object rememberedScrollable = composerImpl.R();
        // Created only on the first pass; unlike the other two slots it has no change check.
        if (rememberedScrollable == empty) {
            rememberedScrollable = new A.u_2(new i1_2(scrollCallback, 0));
            composerImpl.o0(rememberedScrollable);
        }
        h1_2 scrollable = (h1_2) rememberedScrollable;
        boolean wrapperChanged = composerImpl.f(scrollable) | composerImpl.f(scrollerPosition);
        Object rememberedWrapper = composerImpl.R();
        if (wrapperChanged || rememberedWrapper == empty) {
            rememberedWrapper = new MeasureState(scrollable, scrollerPosition);
            composerImpl.o0(rememberedWrapper);
        }
        p0.r_2 result = T0_2.b((MeasureState) rememberedWrapper,
                (A.C0_2) ((b0.O0_2) orientationState).getValue(),
                (!isEnabled || scrollerPosition.b.m() == 0.0f) ? false : true, reverseDirection, this.interaction);
        // Matches the d0 call at entry; every path through invoke reaches both.
        composerImpl.p(false);
        return result;
    }
}
