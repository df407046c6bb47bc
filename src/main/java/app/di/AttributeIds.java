/*
 * Holds two fixed arrays of attribute resource ids, three for a theme and five for a player.
 */
package app.di;

public abstract class AttributeIds {
    public static final int[] themeAttributeIds = new int[]{
            2130970143,
            2130970325,
            2130970389
    };

    public static final int[] playerAttributeIds = new int[]{
            2130968590,
            2130969129,
            2130969133,
            2130969134,
            2130969139
    };
}
