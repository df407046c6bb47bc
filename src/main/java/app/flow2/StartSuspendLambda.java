package app.flow2;

import app.coroutine2.Continuation;
import app.coroutine3.SuspendLambda;
import app.functions.Function1;
import app.kotlin.Unit;
import app.io.UiUtilsKt;
import app.coroutines.continuations.CoroutineSingletons;

public final class StartSuspendLambda extends SuspendLambda implements Function1 {
    public StartSuspendLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Always arity 1, whatever arity this instance was built with.
        return new StartSuspendLambda(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        ((StartSuspendLambda) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
        return StartResult.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        return StartResult.INSTANCE;
    }
}
