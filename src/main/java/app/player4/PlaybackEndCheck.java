/*
 * Wraps a PlayingContent and its PlayerProgressState in an action that jumps to the live edge when
 * the content is live and cannot be started over. For any other content it does nothing, and it
 * returns Unit for every kind.
 */
package app.player4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.player3.PlayerProgressState;
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent;

public final class PlaybackEndCheck implements Function0 {
    public final int kind;
    public final PlayingContent content;
    public final PlayerProgressState controller;

    public PlaybackEndCheck(PlayingContent playingContent, PlayerProgressState playerProgressState, int n) {
        this.kind = n;
        this.content = playingContent;
        this.controller = playerProgressState;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        PlayingContent playingContent = this.content;
        PlayerProgressState playerProgressState = this.controller;
        switch (kind) {
            default: {
                if (playingContent.isLive() && !playingContent.getCanStartOver()) {
                    playerProgressState.seekToLiveEdge();
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 0: 
        }
        // Both conditions must hold. Example: isLive true with canStartOver false seeks, isLive
        // true with canStartOver true keeps the position, and non-live content is never moved.
        if (playingContent.isLive() && !playingContent.getCanStartOver()) {
            playerProgressState.seekToLiveEdge();
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
