/*
 * Builds, once at class load, an int table for switches on PlaybackState whose length is the
 * number of PlaybackState values.
 */
package app.player.ui;

import app.playback.PlaybackState;

/**
 * Maps PlaybackState ordinals to switch case labels.
 */
public abstract class PlaybackStateMapping {
    public static final int[] $SwitchMap$app$playback$PlaybackState;

    static {
        // Every slot starts at 0, and only index 1 is set, to 1, so any other index maps to 0.
        int[] mapping = new int[PlaybackState.values().length];
        // If NONE cannot be resolved, the NoSuchFieldError is swallowed and the table stays all
        // zeros.
        try {
            PlaybackState none = PlaybackState.NONE;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$playback$PlaybackState = mapping;
    }
}
