/*
 * Wraps its long size in a Request and builds one outline helper from it in the constructor. Each
 * createOutline call is passed to that helper with its own size and density, and invalidate
 * changes no state.
 */
package shapes;

import graphics.ShapeOutline;

public final class SizedOutlineProvider implements OutlineProvider {

    public final androidx.appcompat.view.menu.f_2 outline;
    public final long size;

    public SizedOutlineProvider(long size) {
        this.size = size;
        this.outline = new androidx.appcompat.view.menu.f_2(new Request(size));
    }

    @Override
    public final ShapeOutline createOutline(float size, LayoutDensity density) {
        return outline.a(size, density);
    }

    @Override
    public final void invalidate() {
        this.outline.getClass();
    }
}
