/*
 * Builds two lookup tables when the class loads, each sized to its enum's constant count; a switch
 * reads the slot at a constant's ordinal to pick a case label, and 0 means no listed case.
 */
package app.coroutine;

import model.DisplayMode;
import model.DisplayModeCompanion;
import model.ItemType;
import model.ItemTypeCompanion;

// Maps enum ordinals to the case labels used by switches on these enums.
public abstract class SwitchMapHolderF {
    public static final int[] $SwitchMap$model$ItemType;
    public static final int[] $SwitchMap$model$DisplayMode;

    static {
        int[] itemTypeMap = new int[ItemType.values().length];
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            // ItemType ordinals 3, 4, 7, 6, 8, 1 and 0 map to labels 1 through 7 in that order;
            // for example ordinal 0 gives label 7, while ordinals 2 and 5 stay 0.
            itemTypeMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            itemTypeMap[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            itemTypeMap[7] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            itemTypeMap[6] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            // Writing index 8 needs ItemType to have at least nine constants.
            itemTypeMap[8] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            itemTypeMap[1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            itemTypeMap[0] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$ItemType = itemTypeMap;
        int[] displayModeMap = new int[DisplayMode.values().length];
        try {
            DisplayModeCompanion companion = DisplayMode.Companion;
            // Only DisplayMode ordinal 6 gets a label; every other ordinal reads 0.
            displayModeMap[6] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$DisplayMode = displayModeMap;
    }
}
