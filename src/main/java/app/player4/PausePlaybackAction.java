/*
 * Coroutine body that pauses the captured ExoPlayer and then resets the PlayerStateHolder, both in
 * one pass.
 */
package app.player4;

import I7.Unit;
import androidx.media3.exoplayer.ExoPlayer;
import ads.PlayerStateHolder;

public final class PausePlaybackAction extends O7.SuspendLambda implements X7.Function2 {
    public final ExoPlayer exoPlayer;
    public final PlayerStateHolder controller;

    public PausePlaybackAction(ExoPlayer exoPlayer, PlayerStateHolder playerStateHolder, M7.Continuation continuation) {
        super(2, continuation);
        this.exoPlayer = exoPlayer;
        this.controller = playerStateHolder;
    }

    @Override
    public final M7.Continuation create(Object obj, M7.Continuation continuation) {
        return new PausePlaybackAction(this.exoPlayer, this.controller, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke copies the lambda through create, runs the copy with Unit and returns Unit.
        PausePlaybackAction action = (PausePlaybackAction) create((app.coroutine4.CoroutineScope) coroutineScope, (M7.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.CoroutineSingletons coroutineSingletons = N7.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in is rethrown first, leaving the player and the holder untouched. For
        // the pause call the player is cast to player.listener.Player, so the ExoPlayer given must
        // implement that type or a ClassCastException is thrown.
        app.io.UiUtilsKt.throwIfFailed(obj);
        ((player.listener.Player) exoPlayer).pause();
        controller.reset();
        return Unit.INSTANCE;
    }
}
