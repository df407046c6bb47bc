/*
 * Builds two shared SizedOutlineProvider objects when the class loads, one from SizeValues.SMALL
 * and one from SizeValues.LARGE; the static block sets instance before either of them.
 */
package shapes;

import graphics.SizeValues;

public final class ShapeSizes {

    public static final SizedOutlineProvider small;
    public static final SizedOutlineProvider large;
    public static final ShapeSizes instance;

    static {
        instance = new ShapeSizes();
        long smallB = SizeValues.SMALL;
        small = new SizedOutlineProvider(smallB);
        long largeB = SizeValues.LARGE;
        large = new SizedOutlineProvider(largeB);
    }
}
