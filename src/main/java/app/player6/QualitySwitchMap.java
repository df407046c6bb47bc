/*
 * Builds at class load a switch table over PlayerSetting ordinals: ordinals 0, 2, 1 and 5 map to
 * cases 1 to 4, and the rest stay 0.
 */
package app.player6;

import ads.PlayerSetting;

/**
 * Case numbers for switches over PlayerSetting, indexed by ordinal.
 */
public abstract class QualitySwitchMap {
    public static final int[] $SwitchMap$ads$PlayerSetting;

    static {
        // Index 5 is written, so PlayerSetting needs at least six constants.
        int[] is = new int[PlayerSetting.values().length];
        try {
            PlayerSetting setting = PlayerSetting.QUALITY;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerSetting setting = PlayerSetting.QUALITY;
            is[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerSetting setting = PlayerSetting.QUALITY;
            is[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerSetting setting = PlayerSetting.QUALITY;
            is[5] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ads$PlayerSetting = is;
    }
}
