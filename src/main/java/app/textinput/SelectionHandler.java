/*
 * Takes a position for a text field. It first runs the density call when fieldState.b() is false,
 * or the keyboard call when the field is not enabled. It then stops unless fieldState.b() is true
 * and singleLine is set. Outside Selection mode it places a collapsed cursor at the offset found
 * at that position; in Selection mode it forwards the position to offsetMapper.i.
 */
package app.textinput;

import L.I0_2;
import L.U_2;
import L.f0_2;

public final class SelectionHandler implements X7.c_2 {
    public final f0_2 state;
    public final u0.y_2 density;
    public final boolean enabled;
    public final boolean singleLine;
    public final W.g0_2 offsetMapper;
    public final B3.e_2 clipboard;

    public SelectionHandler(f0_2 state, u0.y_2 density, boolean enabled, boolean singleLine, W.g0_2 offsetMapper,
            B3.e_2 clipboard) {
        this.state = state;
        this.density = density;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.offsetMapper = offsetMapper;
        this.clipboard = clipboard;
    }

    @Override
    public final Object invoke(Object obj) {
        v0.b_2 position = (v0.b_2) obj;
        f0_2 fieldState = this.state;
        if (!fieldState.b()) {
            u0.y_2.a(this.density);
        } else if (!this.enabled) {
            Q0.P0_2 keyboard = fieldState.c;
            if (keyboard != null) {
                ((Q0.q0_2) keyboard).b();
            }
        }
        if (!fieldState.b() || !this.singleLine) {
            return I7.A_2.a;
        }
        if (fieldState.a() != U_2.Selection) {
            I0_2 layoutResult = fieldState.d();
            if (layoutResult != null) {
                // The offset goes to clipboard.c and into a copy of the current value whose
                // selection is (offset, offset); offset 4 gives 4..4, which is pushed through
                // fieldState.v.
                int offset = layoutResult.b(position.a, true);
                this.clipboard.c(offset);
                f1.t_2 newValue = f1.t_2.a((f1.t_2) fieldState.d.d_3, null, a1.r_2.b(offset, offset), 5);
                fieldState.v.invoke(newValue);
                if (fieldState.a.a.d.length() > 0) {
                    U_2 handleState = U_2.Cursor;
                    ((b0.O0_2) fieldState.k).setValue(handleState);
                }
            }
        } else {
            this.offsetMapper.i(position);
        }
        return I7.A_2.a;
    }
}
