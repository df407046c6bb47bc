/*
 * Holds a single shared j0.d_2 value that wraps SectionHeaderItem.INSTANCE and is created once,
 * when the class loads.
 */
package app.player.ui;

public abstract class ComposableSingletons {
    public static final j0.d_2 lambda = new j0.d_2(-691096011, SectionHeaderItem.INSTANCE, false);
}
