/*
 * Immutable holder pairing an h_2 font, a ShapeTransformer color and a float size, all fixed at
 * construction.
 */
package app.styles;

import shapes.ShapeTransformer;

import w0.h_2;

public final class TextStyle {
    public final h_2 font;
    public final ShapeTransformer color;
    public final float size;

    public TextStyle(h_2 font, ShapeTransformer color, float size) {
        this.font = font;
        this.color = color;
        this.size = size;
    }
}
