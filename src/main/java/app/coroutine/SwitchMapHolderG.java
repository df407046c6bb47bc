/*
 * Builds one ItemType lookup table when the class loads, sized to the enum's constant count; a
 * switch reads the slot at a constant's ordinal to choose its case.
 */
package app.coroutine;

import model.ItemType;
import model.ItemTypeCompanion;

// Maps enum ordinals to the case labels used by switches on this enum.
public abstract class SwitchMapHolderG {
    public static final int[] $SwitchMap$model$ItemType;

    static {
        int[] itemTypeMap = new int[ItemType.values().length];
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            // Ordinals 2, 7 and 6 get labels 1, 2 and 3; all other slots stay 0.
            itemTypeMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            itemTypeMap[7] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            itemTypeMap[6] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$ItemType = itemTypeMap;
    }
}
