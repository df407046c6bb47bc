/*
 * Collects the menu's fixed sizes, counts, text style, shape and divider color as static constants
 * that are set once when the class loads.
 */
package app.menu5;

import com.draribex.plugin.adapters.base.b_2;

import e1.y_2;

public abstract class MenuDimens {
    public static final float borderWidth;
    public static final float cornerRadius;
    public static final float contentPadding;
    public static final long dividerColor;
    public static final float dividerWidth;
    public static final float iconSize;
    public static final float iconSpacing;
    public static final float itemHeight;
    public static final float menuMaxWidth;
    public static final float menuMinWidth;
    public static final int maxLines;
    public static final y_2 shape;
    public static final long subtitleTextSize;
    public static final p0.g_2 textStyle;
    public static final long titleTextSize;
    public static final float verticalPadding;

    static {
        menuMinWidth = 112;
        menuMaxWidth = 280;
        itemHeight = 48;
        iconSpacing = 3;
        dividerWidth = 4;
        textStyle = p0.c_2.C;
        maxLines = 5;
        cornerRadius = 12;
        contentPadding = 8;
        iconSize = 24;
        borderWidth = 1;
        // verticalPadding copies contentPadding, 8, and must stay after it, because reading a
        // blank static final before its assignment does not compile.
        verticalPadding = contentPadding;
        titleTextSize = b_2.x(14);
        shape = y_2.A;
        subtitleTextSize = b_2.x(20);
        dividerColor = b_2.E(4294967296L, 0.1f);
    }
}
