/*
 * Exposes one shared SpringDefaults object, whose own state is only static.
 */
package shapes;

public final class ElevationDefaults {
    public static final SpringDefaults instance = new SpringDefaults();
}
