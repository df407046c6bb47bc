/*
 * Wraps one of two player commands as a no-argument callback, chosen by the action code fixed at
 * construction; both clear the loading flag before they move playback.
 */
package app.player6;

import ads.PlayerStateHolder;
import app.player3.PlayerProgressState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import player.listener.PlayerControls;

public final class PlayerAction implements Function0 {
    public final int action;
    public final PlayerProgressState playerHolder;
    public final PlayerStateHolder playbackController;

    public PlayerAction(PlayerStateHolder playbackController, PlayerProgressState playerHolder, int action) {
        this.action = action;
        this.playbackController = playbackController;
        this.playerHolder = playerHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            // Code 0 seeks the player to position 0 and then calls play, so playback restarts from
            // the beginning.
            case 0:
                this.playbackController.setLoading(false);
                // The holder's player field must hold a PlayerControls, or this cast throws
                // ClassCastException.
                PlayerControls player = (PlayerControls)this.playerHolder.player;
                player.seekTo(0L);
                player.play();

                return Unit.INSTANCE;

            // Every code other than 0, not just 1, takes this branch and calls seekToLiveEdge.
            default:
                PlayerStateHolder controller = this.playbackController;
                PlayerProgressState holder = this.playerHolder;
                controller.setLoading(false);
                holder.seekToLiveEdge();

                return Unit.INSTANCE;
        }
    }
}
