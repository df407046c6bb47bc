/*
 * A suspend lambda driven by a Boolean visibility state. When the state is visible, it copies the
 * controller's playback fraction into progressState; when hidden, it clears the controller's
 * seeking flag. invoke runs a fresh copy immediately and returns Unit without suspending.
 */
package app.player3;

import core.Unit;

import coroutine.SuspendLambda;

import functions.Function2;

import app.coroutine2.Continuation;

import app.coroutine4.CoroutineScope;

import app.coroutines.continuations.CoroutineSingletons;

import app.io.UiUtilsKt;

import runtime.ProductState;

public final class VisibilityUpdater extends SuspendLambda implements Function2 {
    public final PlayerProgressState controller;
    public final ProductState visibleState;

    public VisibilityUpdater(PlayerProgressState playerProgressState, ProductState productState, Continuation continuation) {
        super(2, continuation);
        this.controller = playerProgressState;
        this.visibleState = productState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProductState visibleState = this.visibleState;
        return new VisibilityUpdater(this.controller, visibleState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope, or the cast throws before the copy is made.
        VisibilityUpdater visibilityUpdater = (VisibilityUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        visibilityUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        // The state must hold a Boolean. A null value throws when unboxed, and any other type
        // fails the cast.
        if (((Boolean) this.visibleState.getValue()).booleanValue()) {
            this.controller.progressState.setValue(this.controller.getPlaybackFraction());
        } else {
            // While hidden, progress is left alone, so progressState keeps the last fraction
            // copied in.
            this.controller.setSeeking(false);
        }
        return Unit.INSTANCE;
    }
}
