/*
 * Builds, at class load, an int table indexed by PlaybackState ordinal in which slot 5 holds 1 and
 * all other slots hold 0.
 */
package app.player4;

import y7.PlaybackState;

// Lookup table used by switch statements over PlaybackState.
public abstract class PlayerStateMappings {
    public static final int[] $SwitchMap$y7$PlaybackState;

    static {
        int[] mapping = new int[PlaybackState.values().length];
        try {
            PlaybackState state = PlaybackState.IDLE;
            // Only NoSuchFieldError is caught, so PlaybackState needs at least six constants for
            // this store to succeed.
            mapping[5] = 1;
        } catch (NoSuchFieldError error) {}
        $SwitchMap$y7$PlaybackState = mapping;
    }
}
