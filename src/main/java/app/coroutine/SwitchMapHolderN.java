package app.coroutine;

import model.ScreenType;
import model.ScreenTypeCompanion;

// Maps enum ordinals to the case labels used by switches on this enum.
public abstract class SwitchMapHolderN {
    public static final int[] $SwitchMap$model$ScreenType;

    static {
        // Only ScreenType ordinal 10 gets a label (1). All other ordinals stay 0.
        int[] screenTypeMap = new int[ScreenType.values().length];
        try {
            ScreenTypeCompanion companion = ScreenType.Companion;
            screenTypeMap[10] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$ScreenType = screenTypeMap;
    }
}
