/*
 * Ignores its measurables and reports a size built from m1.a_2.j and m1.a_2.i of the incoming
 * constraints, using one shared stateless instance.
 */
package layout2;

import J7.w_2;

import N0.P_2;
import N0.Q_2;
import N0.S_2;

import java.util.List;

import y.D_2;

public final class SizeOnlyMeasurePolicy implements P_2 {
    public static final SizeOnlyMeasurePolicy instance = new SizeOnlyMeasurePolicy();

    @Override
    public final Q_2 g(S_2 scope, List measurables, long constraints) {
        int width = m1.a_2.j(constraints);
        int height = m1.a_2.i(constraints);
        D_2 block = new D_2(1);
        return scope.R(width, height, w_2.c, block);
    }
}
