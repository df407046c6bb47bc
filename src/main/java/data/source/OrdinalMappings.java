/*
 * Builds a lookup table once, when the class loads. The array length comes from f_2.d(9), and
 * indices 0 to 8 are written, so that array needs at least nine entries. The finished array is
 * published only after every write.
 */
package data.source;

import r1.f_2;

public abstract class OrdinalMappings {
    /** Maps each of the nine ordinals to its 1-based case number. */
    public static final int[] ordinalMap;

    static {
        int[] map = new int[f_2.d(9).length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // Index 6 is filled third, so ordinal 6 maps to 3. Indices 2 to 5 then take 4 to 7,
            // which means the values do not follow index order.
            map[6] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[2] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[3] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[4] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[5] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[7] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[8] = 9;
        } catch (NoSuchFieldError unused) {
        }
        ordinalMap = map;
    }
}
