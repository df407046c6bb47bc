/*
 * Coroutine body that calls onReady once, and only when scope is a ShowCastDisconnectToast; for
 * any other CastToastEvent it does nothing. It never suspends: create copies scope and onReady
 * into a new instance, and invoke runs it immediately and returns Unit.
 */
package app.player6;

import I7.Unit;
import M7.Continuation;
import N7.CoroutineSingletons;
import O7.SuspendLambda;
import X7.Function0;
import X7.Function2;
import app.cast.toast.CastToastEvent;
import app.cast.toast.ShowCastDisconnectToast;
import app.io.UiUtilsKt;
import app.coroutine4.CoroutineScope;

public final class ReadyStateCoroutine extends SuspendLambda implements Function2 {

    public final CastToastEvent scope;

    public final Function0 onReady;

    public ReadyStateCoroutine(CastToastEvent scope, Function0 onReady, Continuation completion) {
        super(2, completion);
        this.scope = scope;
        this.onReady = onReady;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ReadyStateCoroutine(scope, onReady, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The CoroutineScope argument is cast only; the body never reads it.
        ReadyStateCoroutine self = (ReadyStateCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        self.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(result);
        // instanceof is false for null, so a null scope skips onReady as well.
        if (scope instanceof ShowCastDisconnectToast) {
            onReady.invoke();
        }
        return Unit.INSTANCE;
    }
}
