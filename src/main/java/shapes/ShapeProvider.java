/*
 * Shape transformers that expose ShapeDefaults as the shared constant defaults.
 */
package shapes;

public interface ShapeProvider extends ShapeTransformer {
    ShapeDefaults defaults = ShapeDefaults.instance;
}
