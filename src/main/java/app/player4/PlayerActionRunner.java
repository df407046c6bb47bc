/*
 * Zero-argument action that applies one fixed change to a PlayerStateHolder, chosen by the
 * actionId given at construction. Several ids share behaviour: 8, 9, 11, 13, 14 and 15 all call
 * requestPod, 5 and 20 clear loading, and 2 and 4 both reset and then pause. Every call returns
 * Unit.
 */
package app.player4;

import I7.Unit;
import ads.PlayerSheet;
import ads.PlayerStateHolder;

public final class PlayerActionRunner implements X7.Action0 {
    public final int actionId;
    public final PlayerStateHolder controller;

    public PlayerActionRunner(PlayerStateHolder playerStateHolder, int i) {
        this.actionId = i;
        this.controller = playerStateHolder;
    }

    /**
     * Any id without a case, including 21 and above or a negative id, falls to default and calls
     * finishPod, the same as id 6.
     */
    @Override
    public final Object invoke() {
        switch (actionId) {
            case 7:
                PlayerStateHolder cellularState = this.controller;
                // reset runs before the flags are set, so whatever reset writes to paused or
                // loading is overwritten here; swapping the order would change the final state.
                cellularState.reset();
                cellularState.setPaused(true);
                cellularState.setLoading(false);
                return Unit.INSTANCE;
            case 6:
                this.controller.finishPod();
                return Unit.INSTANCE;
            case 5:
                this.controller.setLoading(false);
                return Unit.INSTANCE;
            case 4:
                final PlayerStateHolder ace = this.controller;
                ace.reset();
                ace.setPaused(true);
                return Unit.INSTANCE;
            case 3:
                // Id 3 only clears paused and leaves the rest of the holder as it is.
                this.controller.setPaused(false);
                return Unit.INSTANCE;
            case 2:
                final PlayerStateHolder ace3 = this.controller;
                ace3.reset();
                ace3.setPaused(true);
                return Unit.INSTANCE;
            case 1:
                this.controller.setSkippable(false);
                return Unit.INSTANCE;
            case 0:
                final PlayerStateHolder ace2 = this.controller;
                ace2.reset();
                // Id 0 is the only case that sets skippable to true, and it does so after reset;
                // id 1 clears skippable without resetting.
                ace2.setSkippable(true);
                return Unit.INSTANCE;
            case 8:
                this.controller.requestPod();
                return Unit.INSTANCE;
            case 9:
                this.controller.requestPod();
                return Unit.INSTANCE;
            case 10:
                // Ids 10, 12, 16, 17, 18 and 19 pass a PlayerSheet constant to switchAd: QUALITY,
                // AUDIO, CONTENT_INFO, QUALITY, STUDIO_PROFILE and AUDIO respectively.
                PlayerSheet qualityAd = PlayerSheet.QUALITY;
                this.controller.switchAd(qualityAd);
                return Unit.INSTANCE;
            case 11:
                this.controller.requestPod();
                return Unit.INSTANCE;
            case 12:
                PlayerSheet audioAd = PlayerSheet.AUDIO;
                this.controller.switchAd(audioAd);
                return Unit.INSTANCE;
            case 13:
                this.controller.requestPod();
                return Unit.INSTANCE;
            case 14:
                this.controller.requestPod();
                return Unit.INSTANCE;
            case 15:
                this.controller.requestPod();
                return Unit.INSTANCE;
            case 16:
                PlayerSheet contentInfoAd = PlayerSheet.CONTENT_INFO;
                this.controller.switchAd(contentInfoAd);
                return Unit.INSTANCE;
            case 17:
                PlayerSheet qualityAd2 = PlayerSheet.QUALITY;
                this.controller.switchAd(qualityAd2);
                return Unit.INSTANCE;
            case 18:
                PlayerSheet studioProfileAd = PlayerSheet.STUDIO_PROFILE;
                this.controller.switchAd(studioProfileAd);
                return Unit.INSTANCE;
            case 19:
                PlayerSheet audioAd2 = PlayerSheet.AUDIO;
                this.controller.switchAd(audioAd2);
                return Unit.INSTANCE;
            case 20:
                this.controller.setLoading(false);
                return Unit.INSTANCE;
            default:
                this.controller.finishPod();
                return Unit.INSTANCE;
        }
    }

}
