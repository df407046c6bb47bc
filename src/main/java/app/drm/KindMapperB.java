/*
 * Builds, at class load, a table indexed by Kind ordinal: ordinals 1, 0, 2, 3, 17 and 18 get cases
 * 1 to 6 in that order, so ordinal 3 gives 4.
 */
package app.drm;

import model.Kind;
import model.KindCompanion;

/** Maps Kind ordinals to switch case numbers. */
public abstract class KindMapperB {
    public static final int[] $SwitchMap$model$Kind;

    static {
        // Slots not assigned below, for example ordinal 5, keep the array default 0.
        int[] mapping = new int[Kind.values().length];
        try {
            KindCompanion companion = Kind.Companion;
            // Each step sits in its own try, so a NoSuchFieldError from reading Kind.Companion
            // only leaves that one slot at 0.
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = Kind.Companion;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = Kind.Companion;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = Kind.Companion;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = Kind.Companion;
            // Needs at least 19 Kind constants for indexes 17 and 18.
            mapping[17] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = Kind.Companion;
            mapping[18] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$Kind = mapping;
    }
}
