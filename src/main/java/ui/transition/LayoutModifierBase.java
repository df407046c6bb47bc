/*
 * All four intrinsic-size overrides are final, so intrinsic sizing is fixed for every subclass;
 * SharedElementLayout and SizeAnimModifier add their own measurement in a.
 */
package ui.transition;

/**
 * Passes intrinsic measurements straight through to the measurable.
 */
public abstract class LayoutModifierBase extends p0.q implements P0.w_2 {

    @Override
    public final int s0(P0.O_2 scope, N0.O_2 measurable, int height) {
        return measurable.L(height);
    }

    @Override
    public final int z(P0.O_2 scope, N0.O_2 measurable, int height) {
        return measurable.B(height);
    }

    @Override
    public final int U(P0.O_2 scope, N0.O_2 measurable, int width) {
        return measurable.F(width);
    }

    @Override
    public final int v(P0.O_2 scope, N0.O_2 measurable, int width) {
        return measurable.c(width);
    }
}
