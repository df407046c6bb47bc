package actions;

import app.base.Unit;

import app.coroutine4.CoroutineScope;

import app.coroutine4.BuildersKt2;

import app.functions.Action0;

import ui.foundation.VideoPlayer;

import app.player2.SeekBackwardAction;
import app.player2.SeekForwardAction;

/**
 * kind 0 scrolls back, 1 scrolls forward, 2 seeks backward, and any other value seeks forward
 */
public final class PagerActionLambda implements Action0 {

    public final int kind;
    public final VideoPlayer pagerState;
    public final CoroutineScope scope;

    public PagerActionLambda(VideoPlayer videoplayer, CoroutineScope coroutinescope, int i5) {
        this.kind = i5;
        this.pagerState = videoplayer;
        this.scope = coroutinescope;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                VideoPlayer pagerstate = (this.pagerState);
                // no backward job is launched on page 0
                if (pagerstate.currentPage() > 0) {
                    BuildersKt2.launch(scope, null, null, new ScrollBackwardJob(pagerstate, null), 3);
                }

                return Unit.INSTANCE;
            case 1:
                VideoPlayer pagerstate2 = (this.pagerState);
                // forward jobs launch while currentPage is below count; with count 5, pages 0 to 4
                // all pass
                if (pagerstate2.currentPage() < pagerstate2.pageSource.count()) {
                    BuildersKt2.launch(scope, null, null, new ScrollForwardJob(pagerstate2, null), 3);
                }

                return Unit.INSTANCE;
            case 2:
                VideoPlayer videoplayer = (this.pagerState);
                // same page-0 guard as the backward scroll
                if (videoplayer.currentPage() > 0) {
                    BuildersKt2.launch(scope, null, null, new SeekBackwardAction(videoplayer, null), 3);
                }

                return Unit.INSTANCE;
            default:
                VideoPlayer videoplayer2 = (this.pagerState);
                if (videoplayer2.currentPage() < videoplayer2.pageSource.count()) {
                    BuildersKt2.launch(scope, null, null, new SeekForwardAction(videoplayer2, null), 3);
                }

                return Unit.INSTANCE;
        }
    }
}
