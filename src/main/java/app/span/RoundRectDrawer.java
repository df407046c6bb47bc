/*
 * Draws a rounded rectangle on the captured canvas with the captured paint. Each corner radius is
 * half of e_2.d(size), and the shape starts at x and reaches half of roundRect.a() above and below
 * y.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.subscription3.CornerUtils;
import app.subscription3.DrmTodayStatus;

import m1.m_2;

import v0.e_2;

import w0.G_2;
import w0.h_2;
import w0.j_2;

public final class RoundRectDrawer implements X7.a_2 {
    public final Canvas canvas;
    public final /* synthetic */ int count;
    public final /* synthetic */ long $size;
    public final /* synthetic */ float y;
    public final /* synthetic */ DrawScope scope;
    public final /* synthetic */ Paint paint;
    public final /* synthetic */ int x;

    public RoundRectDrawer(DrawScope $receiver, long j, int i, Canvas canvas, Paint paint, int i2, float f) {
        this.scope = $receiver;
        this.$size = j;
        this.count = i;
        this.canvas = canvas;
        this.paint = paint;
        this.x = i2;
        this.y = f;
    }

    @Override
    public final Object invoke() {
        // getClass only dereferences scope, so a null scope throws NullPointerException here.
        this.scope.getClass();
        int i = this.count;
        long size = this.$size;
        m_2 layoutDirection = m_2.Ltr;
        float fWidth = e_2.d(size) / 2.0f;
        // Both corner radius components packed into one long.
        long cornerRadius = (((long) Float.floatToRawIntBits(fWidth)) << 32) | (Float.floatToRawIntBits(fWidth) & 4294967295L);
        v0.c_2 rectF2 = DrmTodayStatus.toRect(0L, size);
        v0.d_2 roundRect = new v0.d_2(rectF2.a, rectF2.b, rectF2.c, rectF2.d, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        new G_2(roundRect);
        float f = this.x;
        Canvas canvas = this.canvas;
        Paint paint = this.paint;
        float f2 = this.y;
        // Non-uniform corners are drawn as a Path under a translate between save and restore, so
        // the offset does not leak into later drawing.
        if (!CornerUtils.isUniformCorners(roundRect)) {
            h_2 path = j_2.a();
            h_2.d(path, roundRect);
            canvas.save();
            canvas.translate(f, f2 - (roundRect.a() / 2.0f));
            canvas.drawPath(path.a, paint);
            canvas.restore();
        } else {
            float radiusX = Float.intBitsToFloat((int) (cornerRadius >> 32));
            // The width is roundRect.b() times count. For example, x = 10, y = 20, a() = 8, b() =
            // 6 and count = 3 give left 10, top 16, right 28 and bottom 24.
            canvas.drawRoundRect(f, f2 - (roundRect.a() / 2.0f), (roundRect.b() * i) + f, (roundRect.a() / 2.0f) + f2, radiusX, radiusX, paint);
        }
        return I7.A_2.a;
    }
}
