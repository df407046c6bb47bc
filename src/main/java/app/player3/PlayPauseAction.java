package app.player3;

import core.Unit;

import coroutine.SuspendLambda;

import functions.Function2;

import app.coroutine2.Continuation;

import app.coroutines.continuations.CoroutineSingletons;

import app.io.UiUtilsKt;

import androidx.media3.exoplayer.ExoPlayer;

import player.listener.PlayerControls;

/**
 * Two-argument suspend block that starts or pauses playback when it receives a Boolean.
 */
public final class PlayPauseAction extends SuspendLambda implements Function2 {
    public final PlayerProgressState controller;

    public PlayPauseAction(PlayerProgressState playerProgressState, Continuation continuation) {
        super(2, continuation);
        this.controller = playerProgressState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayPauseAction(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing throws if the argument is null or not a Boolean.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // create ignores its first argument, so the Boolean never reaches the body. Only the
        // seeking flag decides play or pause.
        PlayPauseAction action = (PlayPauseAction) create(Boolean.valueOf(booleanValue), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke runs it once and returns Unit.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        PlayerProgressState playerProgressState = this.controller;
        boolean isSeeking = playerProgressState.isSeeking();
        ExoPlayer exoPlayer = playerProgressState.player;
        // Playback is held paused while the user is seeking and resumed otherwise. The cast throws
        // if the player does not implement PlayerControls.
        if (isSeeking) {
            ((PlayerControls) exoPlayer).pause();
        } else {
            ((PlayerControls) exoPlayer).play();
        }
        return Unit.INSTANCE;
    }
}
