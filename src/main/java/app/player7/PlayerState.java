/*
 * Groups an ExoPlayer and its index with three state holders, for status, error and position, and
 * a PlayerListener bound to this object.
 */
package app.player7;

import androidx.compose.runtime.d_2;
import androidx.media3.exoplayer.ExoPlayer;

import app.playback.PlaybackStatus;

import b0.J0_2;
import b0.W_2;

public final class PlayerState {
    public final ExoPlayer player;
    public final int index;
    public final W_2 playbackState;
    public final W_2 errorState;
    public final J0_2 positionMs;
    public final PlayerListener listener;

    public PlayerState(ExoPlayer player, int index) {
        this.player = player;
        this.index = index;
        this.playbackState = d_2.i(PlaybackStatus.IDLE);
        this.errorState = d_2.i(null);
        this.positionMs = d_2.f(0);
        // The listener is created last and receives this while the constructor runs, so every
        // other field is already assigned by then.
        this.listener = new PlayerListener(this);
    }
}
