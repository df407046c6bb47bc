/*
 * A suspend lambda that starts or pauses the controller's ExoPlayer depending on whether the
 * controller reports seeking. invoke builds a fresh copy through create, runs its body immediately
 * and returns Unit. The body never suspends.
 */
package app.player3;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.common.Player;

public final class PlayPauseAction extends SuspendLambda implements Function2<Object, Object, Object> {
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
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // The first argument must be a Boolean, or the cast throws ClassCastException before any
        // copy is made.
        PlayPauseAction action = (PlayPauseAction) create(Boolean.valueOf(booleanValue), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is ignored, and Unit is returned to the caller instead.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resumed value that carries a failure is rethrown here, before the player is touched.
        ResultKt.throwOnFailure(obj);
        PlayerProgressState playerProgressState = this.controller;
        // Seeking is read once per call, so a change made while this runs takes effect only on the
        // next invocation.
        boolean isSeeking = playerProgressState.isSeeking();
        ExoPlayer exoPlayer = playerProgressState.getPlayer();
        // Playback is held paused while the user is seeking and resumed otherwise. The cast throws
        // if the player does not implement Player.
        if (isSeeking) {
            ((Player) exoPlayer).pause();
        } else {
            ((Player) exoPlayer).play();
        }
        return Unit.INSTANCE;
    }
}
