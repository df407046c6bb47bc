/*
 * Builds a single-entry table at class load: Kind ordinal 2 maps to case 1, and every other
 * ordinal maps to 0.
 */
package app.drm;

import model.Kind;
import model.KindCompanion;

/** Maps Kind ordinals to switch case numbers. */
public abstract class KindMapperC {
    public static final int[] $SwitchMap$model$Kind;

    static {
        int[] mapping = new int[Kind.values().length];
        try {
            KindCompanion companion = Kind.Companion;
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$Kind = mapping;
    }
}
