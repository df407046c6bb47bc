/*
 * Coroutine body that pauses the given ExoPlayer and then resets the PlayerStateHolder without
 * suspending. create copies player and session into a fresh instance, and invoke runs that
 * instance at once, returning Unit whatever the body returns.
 */
package app.player6;

import I7.Unit;
import M7.Continuation;
import N7.CoroutineSingletons;
import O7.SuspendLambda;
import X7.Function2;
import ads.PlayerStateHolder;
import androidx.media3.exoplayer.ExoPlayer;
import app.io.UiUtilsKt;
import app.coroutine4.CoroutineScope;

public final class PauseCoroutine extends SuspendLambda implements Function2 {

    public final ExoPlayer player;

    public final PlayerStateHolder session;

    public PauseCoroutine(ExoPlayer player, PlayerStateHolder session, Continuation completion) {
        super(2, completion);
        this.player = player;
        this.session = session;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PauseCoroutine(player, session, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The scope argument is only cast; the new instance carries just player and session.
        PauseCoroutine self = (PauseCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        self.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(result);
        ((t2.g_2) player).pause();
        // Reset runs after pause in the same call, with no suspension between them.
        session.reset();
        return Unit.INSTANCE;
    }
}
