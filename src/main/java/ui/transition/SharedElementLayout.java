/*
 * Layout modifier that measures its child during a shared-element transition. Passes where
 * scope.H() is true record the measured size in lastSize, and later passes use it as the base for
 * every animated value. When isActive returns true it picks an alignment rectangle from the enter
 * or exit placeholders, animates size, offsets and a graphics-layer block through the q0_2 specs,
 * then places the child. Otherwise it measures and places the child at its own size.
 */
package ui.transition;

import N0.h0_2;

import b0.O0_2;

import ui.transition.D_2;
import ui.transition.F_2;
import ui.transition.G_2;
import ui.transition.K_2;
import ui.transition.L_2;
import ui.transition.M_2;
import ui.transition.O_2;
import ui.transition.P_2;
import ui.transition.V_2;
import ui.transition.c_2;
import ui.transition.f0_2;

import w.p0_2;
import w.q0_2;
import w.x0_2;

public final class SharedElementLayout extends LayoutModifierBase {
    public final M_2 enterAnim;
    public final M_2 exitAnim;
    public X7.a_2 isActive;
    public q0_2 enterSpec;
    public q0_2 exitSpec;
    public q0_2 sharedSpec;
    public x0_2 transitionState;
    public P_2 exitPlaceholder;
    public F_2 sharedInfo;
    public O_2 enterPlaceholder;
    /**
     * Packed as width << 32 | height, or ScrollDefaults.unspecifiedSize until an H() pass runs or
     * after F0 resets it.
     */
    public long lastSize;
    /**
     * Alignment rectangle; cleared while the two compared transition values match, and looked up
     * once per transition otherwise.
     */
    public p0.d_2 sharedRect;

    public SharedElementLayout(x0_2 transitionState,
    q0_2 enterAnim, q0_2 exitAnim, q0_2 sharedAnim,
    O_2 enterPlaceholder, P_2 exitPlaceholder,
    X7.a_2 isActive, F_2 sharedInfo) {
        this.transitionState = transitionState;
        this.enterSpec = enterAnim;
        this.exitSpec = exitAnim;
        this.sharedSpec = sharedAnim;
        this.enterPlaceholder = enterPlaceholder;
        this.exitPlaceholder = exitPlaceholder;
        this.isActive = isActive;
        this.sharedInfo = sharedInfo;
        this.lastSize = ScrollDefaults.unspecifiedSize;
        // The value returned here is not stored.
        m1.b_2.b(0, 0, 15);
        // enterAnim is handed to enterSpec and exitAnim to sharedSpec; tags 0 and 1 tell the two
        // M_2 objects apart.
        this.enterAnim = new M_2(this, 0);
        this.exitAnim = new M_2(this, 1);
    }

    @Override
    public final void F0() {
        // Forgetting the size makes the next active pass fall back to that pass's measurement.
        this.lastSize = ScrollDefaults.unspecifiedSize;
    }

    /**
     * When f().c(PreEnter, Visible) is true it prefers the enter placeholder's rectangle and falls
     * back to the exit one; otherwise it checks exit first. It returns null when neither side
     * holds one.
     */
    public final p0.d_2 findActiveRect() {
        p0.d_2 activeRect;
        if (this.transitionState.f().c(D_2.PreEnter, D_2.Visible)) {
            O_2 enter = this.enterPlaceholder;
            activeRect = enter.a.c != null && enter.a.c.a != null ? enter.a.c.a : this.exitPlaceholder.a.c != null ? exitPlaceholder.a.c.a : null;
        } else {
            P_2 exit = this.exitPlaceholder;
            activeRect = exit.a.c != null && exit.a.c.a != null ? exit.a.c.a : this.enterPlaceholder.a.c != null ? enterPlaceholder.a.c.a : null;
        }
        return activeRect;
    }

    @Override
    public final N0.Q_2 a(N0.S_2 scope, N0.O_2 measurableObj, long api) {
        // When transitionState.a's value equals the value in d the rectangle is dropped; otherwise
        // the first pass that finds it null resolves it, using p0.c_2.c if neither placeholder has
        // one, so it stays non-null until dropped.
        if (this.transitionState.a.f() == ((O0_2) this.transitionState.d).getValue()) {
            this.sharedRect = null;
        } else if (this.sharedRect == null) {
            p0.d_2 found = findActiveRect();
            this.sharedRect = found != null ? found : p0.c_2.c;
        }
        // rect stays null unless sharedRect is set, which gives a zero layout offset.
        p0.d_2 rect = null;
        J7.w_2 emptyMap = J7.w_2.c;
        if (scope.H()) {
            N0.e0_2 placeable = measurableObj.S(api);
            // Width goes in the high 32 bits and height in the low 32; the mask stops a height
            // from sign-extending over the width. E.g. 300x200 packs to 300 << 32 | 200.
            long currentSize = ((long) placeable.c << 32) | (placeable.d_3 & 4294967295L);
            this.lastSize = currentSize;
            return scope.R((int) (currentSize >> 32), (int) (4294967295L & currentSize), emptyMap, new h0_2(placeable, 5));
        } else if ((Boolean) isActive.invoke()) {
            F_2 info = this.sharedInfo;
            q0_2 firstLayerSpec = info.a;
            O_2 enter = info.d;
            P_2 exit = info.e;
            // The two layer specs get G_2 selector pairs tagged 0/1 and 2/3 over the same enter
            // and exit; a null spec gives a null value.
            p0_2 firstLayerValue = firstLayerSpec != null ? firstLayerSpec.a(new G_2(enter, exit, 0), new G_2(enter, exit, 1)) : null;
            q0_2 secondLayerSpec = info.b;
            p0_2 secondLayerValue = secondLayerSpec != null ? secondLayerSpec.a(new G_2(enter, exit, 2), new G_2(enter, exit, 3)) : null;
            Object state = info.c.a.f();
            f0_2 enterArgs = enter.a;
            w0.S_2 layerOrigin;
            // in PreEnter the enter side's origin wins, otherwise the exit side's
            if (state == D_2.PreEnter) {
                V_2 own = enterArgs.d;
                if (own != null) {
                    layerOrigin = new w0.S_2(own.b);
                } else {
                    V_2 other = exit.a.d;
                    layerOrigin = other != null ? new w0.S_2(other.b) : null;
                }
            } else {
                V_2 own = exit.a.d;
                if (own != null) {
                    layerOrigin = new w0.S_2(own.b);
                } else {
                    V_2 other = enterArgs.d;
                    layerOrigin = other != null ? new w0.S_2(other.b) : null;
                }
            }
            q0_2 originSpec = info.f;
            // The origin spec gets the chosen origin, which is null when neither side has a V_2.
            p0_2 originValue = originSpec != null ? originSpec.a(c_2.A, new e.e_2(layerOrigin, 8, enter, exit)) : null;
            e.e_2 layerBlock = new e.e_2(firstLayerValue, 7, secondLayerValue, originValue);
            N0.e0_2 placeable2 = measurableObj.S(api);
            long currentSize2 = (long) placeable2.c << 32 | (4294967295L & placeable2.d_3);
            // E.g. with lastSize 300x200 and a 100x50 measurement, the animations still start from
            // 300x200.
            long baseSize = !m1.l_2.a(this.lastSize, ScrollDefaults.unspecifiedSize) ? this.lastSize : currentSize2;
            q0_2 enterProperty = enterSpec;
            p0_2 sizeState = enterProperty != null ? enterProperty.a(this.enterAnim, new L_2(this, baseSize, 0)) : null;
            // m1.b_2.d combines the constraints with the animated size, or with the measured size
            // when enterSpec is null.
            long adjustedConstraints = m1.b_2.d(api, sizeState != null ? ((m1.l_2) sizeState.getValue()).a : currentSize2);
            q0_2 exitProperty = exitSpec;
            // A missing exit or shared spec gives a zero offset.
            long exitOffset = exitProperty != null ? ((m1.j_2) exitProperty.a(c_2.I, new L_2(this, baseSize, 1)).getValue()).a : 0L;
            q0_2 sharedProperty = sharedSpec;
            long localOffset = sharedProperty != null ? ((m1.j_2) sharedProperty.a(this.exitAnim, new L_2(this, baseSize, 2)).getValue()).a : 0L;
            if (this.sharedRect != null) {
                rect = this.sharedRect;
            }
            // The rectangle turns baseSize and the adjusted size into an offset using
            // left-to-right layout, then the shared offset is added to it.
            long layoutOffset = rect != null ? rect.a(baseSize, adjustedConstraints, m1.m_2.Ltr) : 0L;
            long totalOffset = m1.j_2.c(layoutOffset, localOffset);
            // Reports the adjusted size; K_2 places the child with the summed offset, the exit
            // offset and the layer block.
            return scope.R((int) (adjustedConstraints >> 32), (int) (adjustedConstraints & 4294967295L), emptyMap, new K_2(placeable2, totalOffset, exitOffset, layerBlock));
        } else {
            // Inactive pass: report the child's own size and place it through h0_2 with tag 6.
            N0.e0_2 placeable3 = measurableObj.S(api);
            return scope.R(placeable3.c, placeable3.d_3, emptyMap, new h0_2(placeable3, 6));
        }
    }
}
