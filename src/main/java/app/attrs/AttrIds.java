/*
 * Holds a fixed table of twelve integer attribute ids in one shared, public, static array.
 */
package app.attrs;

public abstract class AttrIds {

    public static final int[] ATTRIBUTE_IDS = new int[] {
        16842948,
        16842987,
        16842993,
        2130969188,
        2130969189,
        2130969190,
        2130969191,
        2130969192,
        2130969467,
        2130969955,
        2130970093,
        2130970114
    };
}
