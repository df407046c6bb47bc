package actions;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.ScrollState;

/**
 * kind 0 scrolls back, 1 scrolls forward, 2 scrolls back, and any other value scrolls forward (kinds 2
 * and 3 ran app/player2's SeekBackwardAction / SeekForwardAction, copies of the same two jobs)
 */
public final class PagerActionLambda implements Function0 {

    public final int kind;
    public final ScrollState pagerState;
    public final CoroutineScope scope;

    public PagerActionLambda(ScrollState videoplayer, CoroutineScope coroutinescope, int i5) {
        this.kind = i5;
        this.pagerState = videoplayer;
        this.scope = coroutinescope;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ScrollState pagerstate = (this.pagerState);
                // no backward job is launched at the top
                if (pagerstate.getValue() > 0) {
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollBackwardJob(pagerstate));
                }

                return Unit.INSTANCE;
            case 1:
                ScrollState pagerstate2 = (this.pagerState);
                // forward jobs launch while the position is below the end
                if (pagerstate2.getValue() < pagerstate2.getMaxValue()) {
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollForwardJob(pagerstate2));
                }

                return Unit.INSTANCE;
            case 2:
                ScrollState videoplayer = (this.pagerState);
                // same top guard as the backward scroll
                if (videoplayer.getValue() > 0) {
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollBackwardJob(videoplayer));
                }

                return Unit.INSTANCE;
            default:
                ScrollState videoplayer2 = (this.pagerState);
                if (videoplayer2.getValue() < videoplayer2.getMaxValue()) {
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollForwardJob(videoplayer2));
                }

                return Unit.INSTANCE;
        }
    }
}
