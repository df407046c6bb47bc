/*
 * Zero-argument action that shows the player controls for one event and then updates a
 * PlayerStateHolder, the pair chosen by kind. Kinds 0 and 3 show PLAY and call requestPod. Kind 1
 * shows PAUSE and calls finishPod. Kind 2, and any other value, shows REPLAY and clears loading.
 */
package app.player4;

import I7.Unit;
import ads.PlayerController;
import ads.PlayerEvent;
import ads.PlayerStateHolder;

public final class PlayerCommandAction implements X7.Action0 {
    public final int kind;
    public final PlayerController controller;
    public final PlayerStateHolder player;

    public PlayerCommandAction(PlayerController playerController, PlayerStateHolder playerState, int i) {
        this.kind = i;
        controller = playerController;
        player = playerState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                final PlayerEvent event = PlayerEvent.PLAY;
                // In every case showControls runs before the holder is touched.
                controller.showControls(event);
                player.requestPod();
                return Unit.INSTANCE;
            case 1:
                controller.showControls(PlayerEvent.PAUSE);
                player.finishPod();
                return Unit.INSTANCE;
            case 2:
                controller.showControls(PlayerEvent.REPLAY);
                player.setLoading(false);
                return Unit.INSTANCE;
            case 3:
                controller.showControls(PlayerEvent.PLAY);
                player.requestPod();
                return Unit.INSTANCE;
            default:
                controller.showControls(PlayerEvent.REPLAY);
                player.setLoading(false);
                return Unit.INSTANCE;
        }

    }

}
