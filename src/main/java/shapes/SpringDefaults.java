/*
 * Holds one shared SpringSpec built from 1 and 5 when the class loads.
 */
package shapes;

import geometry.SpringSpec;

public final class SpringDefaults {
    public static final SpringSpec defaultSpec;

    static {
        float f = 1;
        defaultSpec = new SpringSpec(f, 5);
    }
}
