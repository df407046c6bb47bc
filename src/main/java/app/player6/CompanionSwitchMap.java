/*
 * Builds, once at class load, a table from ContentType ordinal to switch case number: ordinals 3,
 * 4, 0, 1 and 7 get cases 1 to 5, and every other ordinal stays 0.
 */
package app.player6;

import model.ContentType;

/**
 * Case numbers for switches over ContentType, indexed by ordinal.
 */
public abstract class CompanionSwitchMap {
    public static final int[] $SwitchMap$model$ContentType;

    static {
        // Index 7 is written below, so ContentType must have at least eight constants.
        int[] is = new int[ContentType.values().length];
        try {
            ContentType.Companion companion = ContentType.Companion;
            // Each store sits in its own try, so a NoSuchFieldError skips only that one case and
            // leaves it 0.
            is[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContentType.Companion companion = ContentType.Companion;
            is[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ContentType.Companion companion = ContentType.Companion;
            is[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ContentType.Companion companion = ContentType.Companion;
            is[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ContentType.Companion companion = ContentType.Companion;
            is[7] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$ContentType = is;
    }
}
