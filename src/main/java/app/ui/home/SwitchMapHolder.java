/*
 * Lookup table from HomeItemType ordinals to case numbers, sized to the enum's value count, in
 * which only index 0 is set to 1 and all other entries stay 0.
 */
package app.ui.home;

import app.content.HomeItemType;

public abstract class SwitchMapHolder {
    // Maps enum ordinals to switch cases
    public static final int[] $SwitchMap$app$content$HomeItemType;

    static {
        int[] mapping = new int[HomeItemType.values().length];
        try {
            HomeItemType.Companion companion = HomeItemType.Companion;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$content$HomeItemType = mapping;
    }
}
