/*
 * Builds, once at class load, an int table indexed by PlayerSheet ordinal: slot 0 holds 1, slot 2
 * holds 2 and every other slot keeps 0.
 */
package app.player4;

import ads.PlayerSheet;

// Lookup table used by switch statements over PlayerSheet.
public abstract class PlayerSheetMappings {
    public static final int[] $SwitchMap$jb$PlayerSheet;

    static {
        int[] mapping = new int[PlayerSheet.values().length];
        try {
            PlayerSheet sheet = PlayerSheet.QUALITY;
            // Only NoSuchFieldError is caught, so PlayerSheet needs at least three constants for
            // these stores to succeed.
            mapping[0] = 1;
        } catch (NoSuchFieldError error) {}
        try {
            PlayerSheet sheet = PlayerSheet.QUALITY;
            mapping[2] = 2;
        } catch (NoSuchFieldError error) {}
        $SwitchMap$jb$PlayerSheet = mapping;
    }
}
