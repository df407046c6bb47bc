/*
 * Applies its SpringSpec to a path and returns that same path object. The no-argument constructor
 * sets mode 0 with 1 as the first spring argument, and the float constructor sets mode 1 with the
 * given value; both pass 6 as the second.
 */
package shapes;

import geometry.SpringSpec;
import graphics.ShapePath;

public final class SpringShape implements CornerShape, ShapeTransformer, ShapeSet {

    public final int mode;
    public final SpringSpec spring;

    public SpringShape() {
        this.mode = 0;
        float f = 1;
        this.spring = new SpringSpec(f, 6);
    }

    public SpringShape(float f) {
        this.mode = 1;
        this.spring = new SpringSpec(f, 6);
    }

    @Override
    public final ShapePath transform(ShapePath path, float value, LayoutDensity density) {
        // Both branches make the same call, so mode does not change the result.
        switch (this.mode) {
            case 1:
                this.spring.applyTo(path, value, density);
                return path;
            default:
                this.spring.applyTo(path, value, density);
                return path;
        }
    }
}
