/*
 * Builds a ShapeOutline from a size and a density, and exposes the shared ShapeSizes constants.
 */
package shapes;

import graphics.ShapeOutline;

public interface OutlineProvider {
    ShapeSizes shapeDefaults = ShapeSizes.instance;

    ShapeOutline createOutline(float size, LayoutDensity density);

    void invalidate();
}
