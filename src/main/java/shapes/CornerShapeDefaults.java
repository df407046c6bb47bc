/*
 * Holds a singleton and one shared SpringShape, made with the no-argument constructor, as the
 * default corner.
 */
package shapes;

public final class CornerShapeDefaults {
    public static final SpringShape defaultCorner;
    public static final CornerShapeDefaults instance = new CornerShapeDefaults();

    static {
        defaultCorner = new SpringShape();
    }
}
