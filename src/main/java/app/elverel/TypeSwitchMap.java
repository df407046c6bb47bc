/*
 * Builds a table from EntryType positions to case numbers, where position 7 maps to case 1 and all
 * other positions stay 0.
 */
package app.elverel;

import app.types.EntryType;
import app.types.EntryTypeCompanion;

public abstract class TypeSwitchMap {
    // Maps enum ordinals to switch case labels.
    public static final int[] $SwitchMap$app$types$EntryType;

    static {
        int[] map = new int[EntryType.values().length];
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            // Requires at least eight EntryType values: only NoSuchFieldError is caught, so an
            // index error would escape the initializer.
            map[7] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$types$EntryType = map;
    }
}
