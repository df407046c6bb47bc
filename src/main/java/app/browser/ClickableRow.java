/*
 * Keeps the arguments of a MainMappers.LiveImage call and forwards them from invoke(composer,
 * changed), with the stored flags passed as flags | 1 through b0.r_2.A.
 */
package app.browser;

import app.reflect.MainMappers;

public final class ClickableRow implements X7.e_2 {
    public final String label;
    public final p0.r_2 modifier;
    public final String description;
    public final N0.h_2 shape;
    public final long duration;
    public final int flags;

    public ClickableRow(String label, p0.r_2 modifier, String description, N0.h_2 shape, long duration, int flags) {
        this.label = label;
        this.modifier = modifier;
        this.description = description;
        this.shape = shape;
        this.duration = duration;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        ((Integer) changedObj).getClass();
        // changedObj only has to be an Integer; a null or another type throws before LiveImage
        // runs, and its value is never used.
        int updatedChanged = b0.r_2.A(flags | 1);

        N0.h_2 shapeRef = shape;
        long durationLocal = duration;

        MainMappers.LiveImage(label, modifier, description, shapeRef, durationLocal, (b0.m_2) composerObj, updatedChanged);
        return I7.A_2.a;
    }
}
