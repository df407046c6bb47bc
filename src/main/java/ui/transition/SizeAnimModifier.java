/*
 * Layout modifier that animates its reported size toward the child's measured size. When scope.H()
 * is true it records the constraints and the measured size. On other passes it measures with the
 * recorded constraints, keeps an AnimData in Compose state, restarts its animation in a coroutine
 * when the target moves, and reports the animated size combined with the incoming constraints. F0
 * forgets the recorded size and H0 drops the animation.
 */
package ui.transition;

import b0.O0_2;

import ui.transition.Y_2;
import ui.transition.Z_2;

public final class SizeAnimModifier extends LayoutModifierBase {
    public X7.e_2 sizeAnim;
    public final b0.W_2 animState;
    public w.l_2 sizeSpec;
    public boolean hasStarted;
    /**
     * Packed size from the last H() pass, or unspecifiedSize until one runs or after F0.
     */
    public long startSize;
    /**
     * Constraints saved on the last H() pass and reused for measurement once hasStarted is set.
     */
    public long targetSize;

    public SizeAnimModifier(w.l_2 sizeSpec, X7.e_2 sizeAnim) {
        this.sizeSpec = sizeSpec;
        this.sizeAnim = sizeAnim;
        this.startSize = ScrollDefaults.unspecifiedSize;
        this.targetSize = m1.b_2.b(0, 0, 15);
        this.animState = androidx.compose.runtime.d_2.i(null);
    }

    @Override
    public final void F0() {
        this.startSize = ScrollDefaults.unspecifiedSize;
        this.hasStarted = false;
    }

    @Override
    public final void H0() {
        ((O0_2) this.animState).setValue(null);
    }

    @Override
    public final N0.Q_2 a(N0.S_2 scope, N0.O_2 measurableObj, long api) {
        long currentSize;
        N0.e0_2 placeable;
        b0.W_2 productState;

        if (scope.H()) {
            this.targetSize = api;
            this.hasStarted = true;
            placeable = measurableObj.S(api);
        } else {
            // Before any H() pass the incoming constraints are used directly.
            placeable = measurableObj.S(this.hasStarted ? this.targetSize : api);
        }
        long currentSize2 = placeable.d_3 & 4294967295L | ((long) placeable.c << 32);

        if (scope.H()) {
            currentSize = currentSize2;
            this.startSize = currentSize;
        } else {
            // The target is the recorded size if there is one, else this pass's measurement.
            long fromSize = !m1.l_2.a(this.startSize, ScrollDefaults.unspecifiedSize) ? this.startSize : currentSize2;
            productState = this.animState;
            AnimData curData = (AnimData) ((O0_2) productState).getValue();
            if (curData != null) {
                w.c_2 curAnim = curData.anim;
                // restart when the size moved away from the current value and nothing is running
                boolean needsRestart = !(m1.l_2.a(fromSize, ((m1.l_2) curAnim.d()).a) || (((Boolean) ((O0_2) curAnim.d_3).getValue()).booleanValue()));
                // Restarts when the target differs from the animation's e value or needsRestart
                // holds; startSize is first set to the current animated value so the new run
                // begins from there.
                if (!m1.l_2.a(fromSize, ((m1.l_2) ((O0_2) curAnim.e).getValue()).a) || needsRestart) {
                    curData.startSize = ((m1.l_2) curAnim.d()).a;
                    app.coroutine4.C_2.C(this.B0(), null, null, new Y_2(curData, fromSize, this, null), 3);
                }
            } else {
                long flag2 = 1;
                // A first pass creates an animation that already sits at the target, with 1 packed
                // into both halves as its third argument; e.g. a 300x200 target starts at 300x200.
                AnimData newData = new AnimData(new w.c_2(new m1.l_2(fromSize), w.d_2.q, new m1.l_2(flag2 << 32 | flag2 & 0xffffffffL), 8), fromSize);
                curData = newData;
            }
            ((O0_2) productState).setValue(curData);
            m1.l_2 animatedSize = (m1.l_2) curData.anim.d();
            // The reported size is the animated value combined with the constraints through
            // m1.b_2.d.
            currentSize = m1.b_2.d(api, animatedSize.a);
        }
        int width = (int) (currentSize >> 32);
        int height = (int) (4294967295L & currentSize);
        // Z_2 gets the raw measured size as well as the reported width and height.
        Z_2 layoutFn = new Z_2(this, currentSize2, width, height, scope, placeable);
        return scope.R(width, height, J7.w_2.c, layoutFn);
    }
}
