/*
 * Coroutine body that runs the onLoggedIn action once, and only when the captured session is a
 * ShowCastDisconnectToast; any other session leaves the action uncalled.
 */
package app.player4;

import I7.Unit;

public final class LoggedInAction extends O7.SuspendLambda implements X7.Function2 {
    public final app.cast.toast.CastToastEvent session;
    public final X7.Action0 onLoggedIn;

    public LoggedInAction(app.cast.toast.CastToastEvent toastEvent, X7.Action0 action0, M7.Continuation continuation) {
        super(2, continuation);
        this.session = toastEvent;
        this.onLoggedIn = action0;
    }

    @Override
    public final M7.Continuation create(Object obj, M7.Continuation continuation) {
        app.cast.toast.CastToastEvent toastEvent = this.session;
        X7.Action0 action0 = this.onLoggedIn;
        return new LoggedInAction(toastEvent, action0, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke works on a fresh copy made by create, runs it with Unit and returns Unit,
        // whatever the body produces.
        LoggedInAction action = (LoggedInAction) create((app.coroutine4.CoroutineScope) coroutineScope, (M7.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.CoroutineSingletons coroutineSingletons = N7.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the resume value is rethrown before the type check.
        app.io.UiUtilsKt.throwIfFailed(obj);
        // instanceof is false for null, so a null session never triggers the action.
        if (this.session instanceof app.cast.toast.ShowCastDisconnectToast) {
            this.onLoggedIn.invoke();
        }
        return Unit.INSTANCE;
    }
}
