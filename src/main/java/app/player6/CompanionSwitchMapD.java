package app.player6;

import model.ContentType;

/**
 * Case numbers for switches over ContentType, indexed by ordinal.
 */
public abstract class CompanionSwitchMapD {
    public static final int[] $SwitchMap$model$ContentType;

    static {
        // Only ordinal 3 has a case, number 1. All others stay 0 and take the default branch.
        int[] is = new int[ContentType.values().length];
        try {
            ContentType.Companion companion = ContentType.Companion;
            is[3] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$ContentType = is;
    }
}
