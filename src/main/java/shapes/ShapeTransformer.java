/*
 * Transforms a ShapePath using a float value and a layout density, then returns a path.
 */
package shapes;

import graphics.ShapePath;

public interface ShapeTransformer {
    ShapePath transform(ShapePath path, float value, LayoutDensity density);
}
