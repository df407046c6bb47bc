/*
 * Builds two sample strings when the class loads: the result of v_2.Z applied to "H" and 10, and
 * that result twice, joined by a newline, as a two-line sample.
 */
package text.measure;

import g8.v_2;

public abstract class MeasureSamples {
    public static final String referenceLine;
    public static final String doubleReferenceLine;

    static {
        String line = v_2.Z("H", 10);
        referenceLine = line;
        doubleReferenceLine = line + "\n" + line;
    }
}
