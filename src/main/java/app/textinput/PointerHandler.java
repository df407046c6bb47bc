/*
 * Runs pointer input for each pointer scope. It builds a B0_2 from scope, state and gestures, and
 * a tap handler around onTap. It runs both through y1_2 via app.coroutine4.C_2.m and returns
 * either the coroutine suspension marker or I7.A_2.a.
 */
package app.textinput;

import A.P1;
import A.i1_2;
import A.y1_2;

import L.B0_2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerHandler implements PointerInputEventHandler {
    public final app.coroutine4.A_2 scope;
    public final b0.W_2 state;
    public final C.i_2 gestures;
    public final b0.W_2 onTap;

    public PointerHandler(app.coroutine4.A_2 scope, b0.W_2 state, C.i_2 gestures, b0.W_2 onTap) {
        this.scope = scope;
        this.state = state;
        this.gestures = gestures;
        this.onTap = onTap;
    }

    @Override
    public final Object invoke(J0.x_2 pointerScope, M7.c_2 continuation) {
        B0_2 pressHandler = new B0_2(this.scope, this.state, this.gestures, null);
        i1_2 tapHandler = new i1_2(this.onTap, 10);
        A.W_2 defaults = P1.a;
        A.F0_2 gestureScope = new A.F0_2(pointerScope);
        Object result = app.coroutine4.C_2.m(new y1_2(pointerScope, pressHandler, tapHandler, gestureScope, null), continuation);
        N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
        I7.A_2 unit = I7.A_2.a;
        // A completed run's own value is dropped; callers see only the marker or unit.
        if (result != suspended) {
            result = unit;
        }
        return result == suspended ? result : unit;
    }
}
