/*
 * Coroutine body that hands the captured PlayerArgs to viewModel.onArgsChanged with true as second
 * argument, without suspending. create builds a fresh instance with the same viewModel and args,
 * and invoke runs it at once and returns Unit whatever the body returns.
 */
package app.player6;

import I7.Unit;
import M7.Continuation;
import N7.CoroutineSingletons;
import O7.SuspendLambda;
import X7.Function2;
import app.io.UiUtilsKt;
import app.coroutine4.CoroutineScope;
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs;

public final class SetPlayerArgsCoroutine extends SuspendLambda implements Function2 {

    public final PlayerViewModel viewModel;

    public final PlayerArgs args;

    public SetPlayerArgsCoroutine(PlayerViewModel viewModel, PlayerArgs args, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.args = args;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetPlayerArgsCoroutine(viewModel, args, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The scope passed as p1 is cast to CoroutineScope but not kept, so a non-scope argument
        // throws ClassCastException.
        SetPlayerArgsCoroutine self = (SetPlayerArgsCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        self.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(result);
        PlayerArgs arg = args;
        // args is final, so every run passes the very object given to the constructor.
        viewModel.onArgsChanged(arg, true);
        return Unit.INSTANCE;
    }
}
