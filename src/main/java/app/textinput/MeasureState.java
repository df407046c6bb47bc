/*
 * Wraps another h1_2 and forwards a, b and e to it unchanged. c and d are answered from two state
 * objects created once in the constructor: c from the one built with E0_2(layoutState, 1), d from
 * the one built with E0_2(layoutState, 0).
 */
package app.textinput;

import A.h1_2;

import L.E0_2;
import L.G0_2;

public final class MeasureState implements h1_2 {
    public final h1_2 delegate;
    public final b0.E_2 startHandle;
    public final b0.E_2 endHandle;

    public MeasureState(h1_2 delegate, G0_2 layoutState) {
        this.delegate = delegate;
        this.startHandle = androidx.compose.runtime.d_2.d(new E0_2(layoutState, 0));
        this.endHandle = androidx.compose.runtime.d_2.d(new E0_2(layoutState, 1));
    }

    @Override
    public final Object a(y.y0_2 priority, X7.e_2 block, O7.c_2 continuation) {
        return this.delegate.a(priority, block, continuation);
    }

    @Override
    public final boolean b() {
        return this.delegate.b();
    }

    @Override
    public final boolean c() {
        return ((Boolean) this.endHandle.getValue()).booleanValue();
    }

    @Override
    public final boolean d() {
        return ((Boolean) this.startHandle.getValue()).booleanValue();
    }

    @Override
    public final float e(float delta) {
        return this.delegate.e(delta);
    }
}
