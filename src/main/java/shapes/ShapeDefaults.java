/*
 * Holds a singleton and one shared ToolbarHost built with 1.0 as smallSize.
 */
package shapes;

import toolbar.ToolbarHost;

public final class ShapeDefaults {
    public static final ToolbarHost smallSize;
    public static final ShapeDefaults instance = new ShapeDefaults();

    static {
        smallSize = new ToolbarHost(1.0F);
    }
}
