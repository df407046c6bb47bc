/*
 * Binds a PlayingContent, its PlayerProgressState, an ExoPlayer and a follow-up action into a
 * no-argument action that forwards all four to a player-screen helper. The kind number picks the
 * helper: kinds 0 to 2 call playOrPause, and every other value, including 3, 4 and negatives,
 * calls playOrShowDialog. Both helpers receive the arguments in the same order, and the action
 * always returns Unit.
 */
package app.player4;

import androidx.media3.exoplayer.ExoPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.player3.PlayerProgressState;
import app.config.PlayerScreenKt;
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent;

public final class ContentActionRunner implements Function0 {
    public final int kind;
    public final PlayingContent content;
    public final Function0 action;
    public final PlayerProgressState controller;
    public final ExoPlayer player;

    /**
     * The parameter order differs from the field order: the action comes fourth and kind comes
     * last.
     */
    public ContentActionRunner(PlayingContent playingContent, PlayerProgressState playerProgressState, ExoPlayer exoPlayer, Function0 action0, int n) {
        this.kind = n;
        this.content = playingContent;
        this.controller = playerProgressState;
        this.player = exoPlayer;
        this.action = action0;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        PlayingContent playingContent = this.content;
        PlayerProgressState playerProgressState = this.controller;
        ExoPlayer exoPlayer = this.player;
        Function0 action0 = this.action;
        // Example: kind 1 calls playOrPause, while kind 7 falls to default and calls
        // playOrShowDialog, as kind 3 does.
        switch (n) {
            case 0:
                PlayerScreenKt.playOrPause(playingContent, playerProgressState, exoPlayer, action0);
                return Unit.INSTANCE;
            case 1:
                PlayerScreenKt.playOrPause(playingContent, playerProgressState, exoPlayer, action0);
                return Unit.INSTANCE;
            case 2:
                PlayerScreenKt.playOrPause(playingContent, playerProgressState, exoPlayer, action0);
                return Unit.INSTANCE;
            case 3:
                PlayerScreenKt.playOrShowDialog(playingContent, playerProgressState, exoPlayer, action0);
                return Unit.INSTANCE;
            case 4:
                PlayerScreenKt.playOrShowDialog(playingContent, playerProgressState, exoPlayer, action0);
                return Unit.INSTANCE;
            default:
                PlayerScreenKt.playOrShowDialog(playingContent, playerProgressState, exoPlayer, action0);
                return Unit.INSTANCE;
        }
    }
}
