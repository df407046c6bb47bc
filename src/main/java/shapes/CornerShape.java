/*
 * Shape transformers that expose CornerShapeDefaults as the shared constant defaults2.
 */
package shapes;

public interface CornerShape extends ShapeTransformer {
    CornerShapeDefaults defaults2 = CornerShapeDefaults.instance;
}
