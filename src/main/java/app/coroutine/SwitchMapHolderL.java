package app.coroutine;

import model.SectionType;
import model.SectionTypeCompanion;

// Maps enum ordinals to the case labels used by switches on this enum.
public abstract class SwitchMapHolderL {
    public static final int[] $SwitchMap$model$SectionType;

    static {
        // Only SectionType ordinal 13 gets a label (1). Because the array is sized from values(),
        // any ordinal indexes in range.
        int[] sectionTypeMap = new int[SectionType.values().length];
        try {
            SectionTypeCompanion companion = SectionType.Companion;
            sectionTypeMap[13] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$SectionType = sectionTypeMap;
    }
}
