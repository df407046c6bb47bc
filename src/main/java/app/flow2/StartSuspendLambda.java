/*
 * One-argument suspend lambda that completes at once with StartResult.INSTANCE. CollectLambda
 * turns it into a flow with asFlow.
 */
package app.flow2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class StartSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
    public StartSuspendLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // The arity is fixed at 1 for the copy, whatever the first instance was given.
        return new StartSuspendLambda(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        ((StartSuspendLambda) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
        // The body's return value is dropped, and the same constant is returned either way.
        return StartResult.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown instead of yielding StartResult.
        ResultKt.throwOnFailure(obj);
        return StartResult.INSTANCE;
    }
}
