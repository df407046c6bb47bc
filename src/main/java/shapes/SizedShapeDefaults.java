/*
 * Holds a singleton and one shared SpringShape built with the float constructor and size 1, so its
 * mode is 1.
 */
package shapes;

public final class SizedShapeDefaults {
    public static final SpringShape defaultSized;
    public static final SizedShapeDefaults instance = new SizedShapeDefaults();

    static {
        float size = 1;
        defaultSized = new SpringShape(size);
    }
}
