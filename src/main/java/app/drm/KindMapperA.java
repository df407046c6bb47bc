/*
 * Builds one table, at class load, indexed by Kind ordinal: ordinals 1, 0, 17 and 18 get cases 1
 * to 4 in that order, and every other slot stays 0.
 */
package app.drm;

import model.Kind;
import model.KindCompanion;

/** Maps Kind ordinals to switch case numbers. */
public abstract class KindMapperA {
    public static final int[] $SwitchMap$model$Kind;

    static {
        int[] mapping = new int[Kind.values().length];
        try {
            KindCompanion companion = Kind.Companion;
            // Any NoSuchFieldError from reading Kind.Companion is swallowed, leaving that slot at
            // 0.
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = Kind.Companion;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = Kind.Companion;
            // Indexes 17 and 18 require Kind to have at least 19 constants.
            mapping[17] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = Kind.Companion;
            mapping[18] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$Kind = mapping;
    }
}
