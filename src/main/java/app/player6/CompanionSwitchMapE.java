package app.player6;

import model.ContentType;

/**
 * Case numbers for switches over ContentType, indexed by ordinal.
 */
public abstract class CompanionSwitchMapE {
    public static final int[] $SwitchMap$model$ContentType;

    static {
        // Only ordinal 5 has a case, number 1. Any other ordinal stays 0 and takes the default
        // branch.
        int[] is = new int[ContentType.values().length];
        try {
            ContentType.Companion companion = ContentType.Companion;
            is[5] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$ContentType = is;
    }
}
