/*
 * Fills ActionType and ItemType lookup tables when the class loads, each sized to its enum's
 * constant count, with 0 left in slots that match no case.
 */
package app.coroutine;

import model.ActionType;
import model.ItemType;
import model.ItemTypeCompanion;

// Maps enum ordinals to the case labels used by switches on these enums.
public abstract class SwitchMapHolderH {
    public static final int[] $SwitchMap$model$ActionType;

    static {
        int[] actionTypeMap = new int[ActionType.values().length];
        try {
            // Only ActionType ordinal 0 maps to a case, label 1.
            actionTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$ActionType = actionTypeMap;
        int[] itemTypeMap = new int[ItemType.values().length];
        try {
            // ItemType ordinals 0, 1 and 5 get labels 1, 2 and 3.
            itemTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            itemTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            itemTypeMap[5] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
