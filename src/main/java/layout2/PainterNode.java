/*
 * Measures and draws a painter. adjustConstraints turns the incoming constraints into ones sized
 * from the painter's intrinsic size, and constrainSize maps a size through sizer. The four
 * intrinsic methods report the larger of that derived size and the child's own answer. Sizes
 * travel as longs, with one float's bits in the high 32 and another's in the low 32. When the
 * painter reports the sentinel size, the intrinsic methods return the child's answer unchanged and
 * constrainSize returns its input.
 */
package layout2;

import E.k;

import N0.A_2;
import N0.Q_2;
import N0.S_2;
import N0.e0_2;
import N0.h_2;

import P0.I_2;
import P0.O_2;
import P0.m_2;
import P0.w0_2;
import P0.w_2;

import R4.i_2;

import X0.v_2;
import X0.x_2;

import app.ui.common.s_2;

import p0.q;

import ui.transition.d0_2;

import w0.t_2;

import y.F_2;

public final class PainterNode extends q implements m_2, w_2, w0_2 {
    public B0.d_2 painter;
    public boolean fillBackground;
    public String tag;
    public h_2 sizer;
    public p0.d_2 alignment;
    public float alpha;
    public t_2 colorFilter;

    @Override
    public final boolean C0() {
        return false;
    }

    public final long constrainSize(long size) {
        // A size accepted by v0.e_2.f yields 0 at once, before the painter is asked.
        if (v0.e_2.f(size)) {
            return 0L;
        } else {
            long intrinsicSize = this.painter.getIntrinsicSize_NH_jbRc();
            // both halves NaN: the painter has no intrinsic size
            if (intrinsicSize == 9205357640488583168L) {
                return size;
            } else {
                float xSize = Float.intBitsToFloat((int) (intrinsicSize >> 32));
                // A non-finite (NaN or infinite) intrinsic component is replaced by the matching
                // component of size. For example, intrinsic (NaN, 50) with size (200, 100) becomes
                // (200, 50).
                if (!(Math.abs(xSize) <= Float.MAX_VALUE)) {
                    xSize = Float.intBitsToFloat((int) (size >> 32));
                }

                float ySize = Float.intBitsToFloat((int) (intrinsicSize & 4294967295L));
                if (!(Math.abs(ySize) <= Float.MAX_VALUE)) {
                    ySize = Float.intBitsToFloat((int) (size & 4294967295L));
                }

                long xBits = Float.floatToRawIntBits(xSize);
                long intrinsicSize2 = Float.floatToRawIntBits(ySize) & 4294967295L | xBits << 32;
                long constraintSize = this.sizer.a(intrinsicSize2, size);
                // If sizer returns a non-finite component, the incoming size is returned
                // unchanged. Otherwise the pair and sizer's result are combined by A_2.o.
                return !(Math.abs(Float.intBitsToFloat((int) (constraintSize >> 32))) <= Float.MAX_VALUE) ? size : (!(Math.abs(Float.intBitsToFloat((int) (constraintSize & 4294967295L))) <= Float.MAX_VALUE) ? size : A_2.o(intrinsicSize2, constraintSize));
            }
        }
    }


    public final long adjustConstraints(long constraints) {
        boolean matchesPerpX = m1.a_2.f(constraints);
        boolean matchesPerpY = m1.a_2.e(constraints);
        // When m1.a_2.f and m1.a_2.e both hold, the constraints are returned untouched and the
        // painter is never consulted.
        if (matchesPerpX && matchesPerpY) {
            return constraints;
        }

        boolean effectiveSkipIntrinsic = m1.a_2.d(constraints) && m1.a_2.c(constraints);
        long intrinsicSize = this.painter.getIntrinsicSize_NH_jbRc();
        if (intrinsicSize == 9205357640488583168L) {
            // With no intrinsic size, the constraints are rebuilt from m1.a_2.h and m1.a_2.g only
            // when effectiveSkipIntrinsic holds and the painter is not an i_2 whose state value
            // has a null a(). Otherwise they pass through as they are.
            return effectiveSkipIntrinsic && (!(this.painter instanceof i_2) || ((R4.g_2)((p8.w0_2)((i_2)this.painter).K.c).getValue()).a() != null) ? m1.a_2.a(constraints, m1.a_2.h(constraints), 0, m1.a_2.g(constraints), 0, 10) : constraints;
        }

        float newWidth;
        float newHeight;
        if (effectiveSkipIntrinsic && (matchesPerpX || matchesPerpY)) {
            newWidth = m1.a_2.h(constraints);
            newHeight = m1.a_2.g(constraints);
        } else {
            float painterWidth = Float.intBitsToFloat((int) (intrinsicSize >> 32));
            float painterHeight = Float.intBitsToFloat((int) (intrinsicSize & 4294967295L));
            // Each finite painter dimension goes through s_2.C with two bounds taken from the
            // constraints. A non-finite dimension takes the m1.a_2.j or m1.a_2.i value alone.
            newWidth = Math.abs(painterWidth) <= Float.MAX_VALUE ? s_2.C(painterWidth, m1.a_2.j(constraints), m1.a_2.h(constraints)) : m1.a_2.j(constraints);
            newHeight = Math.abs(painterHeight) <= Float.MAX_VALUE ? s_2.C(painterHeight, m1.a_2.i(constraints), m1.a_2.g(constraints)) : m1.a_2.i(constraints);
        }

        long widthBits = Float.floatToRawIntBits(newWidth);
        // The chosen pair runs through constrainSize before being rounded by Z7.a_2.H and applied,
        // so sizer's result shapes the final constraints.
        long constrainedSize = this.constrainSize(Float.floatToRawIntBits(newHeight) & 4294967295L | widthBits << 32);
        float constrainedWidth = Float.intBitsToFloat((int) (constrainedSize >> 32));
        float constrainedHeight = Float.intBitsToFloat((int) (constrainedSize & 4294967295L));
        int minWidth = m1.b_2.g(Z7.a_2.H(constrainedWidth), constraints);
        int minHeight = m1.b_2.f(Z7.a_2.H(constrainedHeight), constraints);
        return m1.a_2.a(constraints, minWidth, 0, minHeight, 0, 10);
    }

    @Override
    public final int U(O_2 scope, N0.O_2 measurable, int width) {
        // Each intrinsic query builds constraints from the given extent alone and derives the
        // painter-based size from them. It then takes the larger of that size and the child's
        // answer for the same extent.
        long constraints = m1.b_2.b(0, width, 7);
        return this.painter.getIntrinsicSize_NH_jbRc() != 9205357640488583168L ? Math.max(m1.a_2.j(this.adjustConstraints(constraints)), measurable.F(width)) : measurable.F(width);
    }

    @Override
    public final int v(O_2 scope, N0.O_2 measurable, int height) {
        long constraints = m1.b_2.b(height, 0, 13);
        return this.painter.getIntrinsicSize_NH_jbRc() != 9205357640488583168L ? Math.max(m1.a_2.i(this.adjustConstraints(constraints)), measurable.c(height)) : measurable.c(height);
    }

    @Override
    public final int s0(O_2 scope, N0.O_2 measurable, int width) {
        long constraints = m1.b_2.b(0, width, 7);
        return this.painter.getIntrinsicSize_NH_jbRc() != 9205357640488583168L ? Math.max(m1.a_2.j(this.adjustConstraints(constraints)), measurable.L(width)) : measurable.L(width);
    }

    @Override
    public final int z(O_2 scope, N0.O_2 measurable, int height) {
        long constraints = m1.b_2.b(height, 0, 13);
        return this.painter.getIntrinsicSize_NH_jbRc() != 9205357640488583168L ? Math.max(m1.a_2.i(this.adjustConstraints(constraints)), measurable.B(height)) : measurable.B(height);
    }

    @Override
    public final void A0(I_2 drawScope) {
        try {
            y0.b_2 drawContext = drawScope.c;
            long srcSize = this.constrainSize(drawContext.d());
            // srcSize is the constrained draw size. alignment.a places it inside the full size and
            // returns x in the high 32 bits and y in the low 32.
            long translate = this.alignment.a(SizeUtils.toIntSize(srcSize), SizeUtils.toIntSize(drawContext.d()), drawScope.getLayoutDirection());
            int translateX = (int) (translate >> 32);
            int translateY = (int) (translate & 4294967295L);
            h1.a_2 canvas = drawContext.d;
            // previousSize is passed to F_2.c on each failure path and to canvas.v after a normal
            // draw, so both exits use the same saved value.
            long previousSize = canvas.l();
            canvas.e().p();
            d0_2 transform;
            Throwable failure;
            try {
                transform = (d0_2) canvas.d;
            } catch (Throwable e) {
                failure = e;
                F_2.c(canvas, previousSize);
                throw failure;
            }
            h1.a_2 transformContext = (h1.a_2) transform.c;
            try {
                if (this.fillBackground) {
                    float width = Float.intBitsToFloat((int) (transformContext.l() >> 32));
                    float height = Float.intBitsToFloat((int) (transformContext.l() & 4294967295L));
                    transformContext.e().g(0.0F, 0.0F, width, height, 1);
                }
                // The translation comes after the optional fillBackground call, whose bounds start
                // at 0,0 and span transformContext's full size.
                transform.j(translateX, translateY);
                this.painter.draw_x_KDEd0(drawScope, srcSize, this.alpha, this.colorFilter);
            } catch (Throwable e) {
                failure = e;
                F_2.c(canvas, previousSize);
                throw failure;
            }
            canvas.e().i();
            canvas.v(previousSize);
            drawScope.a();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final Q_2 a(S_2 scope, N0.O_2 measurable, long measurableConstraints) {
        // The child is measured under the painter-adjusted constraints, and the child's resulting
        // c and d_3 become this node's reported size.
        e0_2 placeable = measurable.S(this.adjustConstraints(measurableConstraints));
        int width = placeable.c;
        int height = placeable.d_3;
        k block = new k(placeable, 9);
        return scope.R(width, height, J7.w_2.c, block);
    }

    @Override
    public final void s(x_2 receiver) {
        // Nothing is written to the receiver when tag is null. Otherwise the tag and the value 5
        // are passed to v_2.
        if (this.tag != null) {
            v_2.b(receiver, this.tag);
            v_2.c(receiver, 5);
        }
    }

    // Throws any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
