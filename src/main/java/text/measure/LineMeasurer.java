/*
 * Turns a line count into height constraints from sample text measurements. A one-line and a
 * two-line sample are measured once and cached in baseline and lineHeight. Each call then derives
 * a minimum height for the requested lines, clamped to the incoming maximum.
 */
package text.measure;

import a1.TextStyle;
import a1.r_2;

import e1.n_2;

import m1.m_2;
import m1.d_2;
import m1.Constraints;
import m1.b_2;

public final class LineMeasurer {
    public static LineMeasurer instance;
    public final m_2 density;
    public final TextStyle layoutDirection;
    public final d_2 fontFamilyResolver;
    public final n_2 textStyle;
    public final TextStyle measuredText;
    public float lineHeight;
    public float baseline;

    public LineMeasurer(m_2 density, TextStyle layoutDirection, d_2 fontFamilyResolver, n_2 textStyle) {
        this.density = density;
        this.layoutDirection = layoutDirection;
        this.fontFamilyResolver = fontFamilyResolver;
        this.textStyle = textStyle;
        // The text style used for measuring is derived once, from the given style and density.
        this.measuredText = r_2.i(layoutDirection, density);
        this.lineHeight = Float.NaN;
        this.baseline = Float.NaN;
    }

    /**
     * Returns constraints whose minimum height fits the given number of lines,
     * measuring the one- and two-line sample heights once and caching them.
     */
    public final long positionFor(int lines, long constraints) {
        int height;
        int maxHeight;
        float baseline = this.baseline;
        float lineHeight = this.lineHeight;
        // NaN marks the values as not yet measured. Both are set together, so the samples are
        // measured only on the first call, even when that call asks for one line.
        if (Float.isNaN(baseline) || Float.isNaN(lineHeight)) {
            TextStyle textStyle = this.measuredText;
            long looseConstraints = b_2.b(0, 0, 15);
            d_2 fontFamilyResolver = this.fontFamilyResolver;
            baseline = r_2.a(MeasureSamples.referenceLine, textStyle, looseConstraints, fontFamilyResolver, this.textStyle, null, 1, 96).b();
            long looseConstraints2 = b_2.b(0, 0, 15);
            // The two-line value minus the one-line value gives the extra height each additional
            // line adds.
            lineHeight = r_2.a(MeasureSamples.doubleReferenceLine, textStyle, looseConstraints2, fontFamilyResolver, this.textStyle, null, 2, 96).b() - baseline;
            this.baseline = baseline;
            this.lineHeight = lineHeight;
        }
        if (lines != 1) {
            // For example, with baseline 20, lineHeight 18 and 3 lines, the height is round(2*18 +
            // 20) = 56. With 0 lines it is round(-18 + 20) = 2. Any negative result becomes 0.
            height = Math.round((lines - 1) * lineHeight + baseline);
            if (height < 0) {
                height = 0;
            }
            maxHeight = Constraints.g(constraints);
            // The computed minimum never exceeds the incoming maximum height.
            if (height > maxHeight) {
                height = maxHeight;
            }
        } else {
            // A single line keeps the incoming minimum height as it is, with no sample value
            // applied.
            height = Constraints.i(constraints);
        }
        maxHeight = Constraints.g(constraints);
        // The other two bounds are copied from the incoming constraints, and only the minimum
        // height is replaced.
        return b_2.a(Constraints.j(constraints), Constraints.h(constraints), height, maxHeight);
    }
}
