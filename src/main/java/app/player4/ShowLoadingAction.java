/*
 * Coroutine body that, when a ChannelTutorial is present, sets the PlayerStateHolder's finished
 * value to true and sends its adIndex through adRequests; with a null tutorial it does nothing.
 */
package app.player4;

import I7.Unit;
import ads.PlayerStateHolder;
import app.errors.ChannelTutorial;

public final class ShowLoadingAction extends O7.SuspendLambda implements X7.Function2 {
    public final ChannelTutorial state;
    public final PlayerStateHolder controller;

    public ShowLoadingAction(ChannelTutorial channelTutorial, PlayerStateHolder playerStateHolder, M7.Continuation continuation) {
        super(2, continuation);
        this.state = channelTutorial;
        this.controller = playerStateHolder;
    }

    @Override
    public final M7.Continuation create(Object obj, M7.Continuation continuation) {
        return new ShowLoadingAction(this.state, this.controller, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke builds a fresh copy through create, runs it with Unit and returns Unit.
        ShowLoadingAction action = (ShowLoadingAction) create((app.coroutine4.CoroutineScope) coroutineScope, (M7.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.CoroutineSingletons coroutineSingletons = N7.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed as the resume value is rethrown before the null check.
        app.io.UiUtilsKt.throwIfFailed(obj);
        if (this.state != null) {
            PlayerStateHolder playerStateHolder = this.controller;
            ((b0.AnimatableValue) playerStateHolder.finished).setValue(Boolean.TRUE);
            // adIndex is read after finished is set and is sent as it is; only whether the
            // tutorial is null matters, and its content is never read.
            Integer adIndex = playerStateHolder.adIndex;
            playerStateHolder.adRequests.trySend_JP2dKIU(adIndex);
        }
        return Unit.INSTANCE;
    }
}
