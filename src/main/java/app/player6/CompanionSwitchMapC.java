/*
 * Builds at class load the same ContentType table as CompanionSwitchMapB: ordinals 0, 1, 7 and 3
 * get cases 1 to 4, the rest 0.
 */
package app.player6;

import model.ContentType;

/**
 * Case numbers for switches over ContentType, indexed by ordinal.
 */
public abstract class CompanionSwitchMapC {
    public static final int[] $SwitchMap$model$ContentType;

    static {
        // Sized by values().length and written at index 7, so ContentType needs at least eight
        // constants.
        int[] is = new int[ContentType.values().length];
        try {
            ContentType.Companion companion = ContentType.Companion;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContentType.Companion companion = ContentType.Companion;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ContentType.Companion companion = ContentType.Companion;
            is[7] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ContentType.Companion companion = ContentType.Companion;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$ContentType = is;
    }
}
