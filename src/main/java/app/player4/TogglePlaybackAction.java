/*
 * Toggles playback on an ExoPlayer and tells a controls listener which control to show, unless the
 * AdsController reports isSkippable as true, in which case nothing happens. A playing player is
 * paused and PlaybackControl.PAUSE is shown; otherwise it is played and PlaybackControl.PLAY is
 * shown. Every kind runs these same steps and returns Unit.
 */
package app.player4;

import ads.AdsController;
import ads.PlaybackControl;
import ads.PlaybackControlsListener;
import androidx.media3.common.BasePlayer;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TogglePlaybackAction implements Function0 {
    public final int kind;
    public final AdsController guard;
    public final ExoPlayer player;
    public final PlaybackControlsListener listener;

    public TogglePlaybackAction(AdsController guard, ExoPlayer exoPlayer, PlaybackControlsListener controlsListener, int n) {
        this.kind = n;
        this.guard = guard;
        this.player = exoPlayer;
        this.listener = controlsListener;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                // The guard is checked before anything is read from the player, so while
                // isSkippable is true, neither the player nor the listener is touched.
                if (!this.guard.isSkippable()) {
                    // The player must be a BasePlayer, otherwise the cast throws ClassCastException.
                    BasePlayer exoPlayer = (BasePlayer)this.player;
                    boolean playing = exoPlayer.isPlaying();
                    PlaybackControlsListener controlsListener = this.listener;
                    // isPlaying is sampled once before the change, and the listener is told about
                    // the action taken. Example: playing true leads to pause and then PAUSE;
                    // playing false leads to play and then PLAY.
                    if (playing) {
                        exoPlayer.pause();
                        controlsListener.showControls(PlaybackControl.PAUSE);
                    } else {
                        exoPlayer.play();
                        controlsListener.showControls(PlaybackControl.PLAY);
                    }
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 0:
        }
        // Kind 0 leaves the switch and reaches this copy of the same toggle.
        if (!this.guard.isSkippable()) {
            BasePlayer exoPlayer = (BasePlayer)this.player;
            boolean playing = exoPlayer.isPlaying();
            PlaybackControlsListener controlsListener = this.listener;
            if (playing) {
                exoPlayer.pause();
                controlsListener.showControls(PlaybackControl.PAUSE);
            } else {
                exoPlayer.play();
                controlsListener.showControls(PlaybackControl.PLAY);
            }
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
