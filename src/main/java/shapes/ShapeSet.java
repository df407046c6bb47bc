/*
 * Shape transformers that expose SizedShapeDefaults as the shared constant defaults.
 */
package shapes;

public interface ShapeSet extends ShapeTransformer {
    SizedShapeDefaults defaults = SizedShapeDefaults.instance;
}
