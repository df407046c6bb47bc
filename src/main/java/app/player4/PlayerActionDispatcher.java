/*
 * Composable lambda that renders the tier icon for the captured PlayerController. kind 0 and every
 * other value take the same path: unless the composer reports it can skip, renderTierIcon is
 * called with the composer and a final argument of 0.
 */
package app.player4;

import ads.PlayerController;

public final class PlayerActionDispatcher implements X7.Function2 {
    public final int kind;
    public final PlayerController playerController;

    public PlayerActionDispatcher(PlayerController player, int i) {
        this.kind = i;
        playerController = player;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                b0.Composer composer = (b0.Composer) p1;
                // The body runs unless the low two bits of the flags equal 2 while the composer is
                // skipping. For flags 2, 2 & 3 is 2, so a skipping composer jumps to the group end
                // instead of rendering.
                if ((((Number) p2).intValue() & 3) != 2 || !((b0.ComposerImpl) composer).getSkipping()) {
                    PlayerController playerController = this.playerController;
                    app.config.PlayerScreenKt.renderTierIcon(playerController, composer, 0);
                } else {
                    ((b0.ComposerImpl) composer).skipToGroupEnd();
                }

                return I7.Unit.INSTANCE;
            default:
                b0.Composer composer2 = (b0.Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !((b0.ComposerImpl) composer2).getSkipping()) {
                    PlayerController playerController2 = this.playerController;
                    app.config.PlayerScreenKt.renderTierIcon(playerController2, composer2, 0);
                } else {
                    ((b0.ComposerImpl) composer2).skipToGroupEnd();
                }

                return I7.Unit.INSTANCE;
        }
    }

}
