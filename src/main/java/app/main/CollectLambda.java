/*
 * A two-argument coroutine lambda bound to a MenuViewModel. Each invocation builds a fresh
 * instance through create, runs its body once without suspending, and dispatches the
 * AddSavedContinuation event to the host.
 */
package app.main;

import app.base.ScopeValue;
import app.io.EventDispatcher;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CollectLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuViewModel host;

    public CollectLambda(MenuViewModel menuViewModel, Continuation continuation) {
        super(2, continuation);
        this.host = menuViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CollectLambda(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to ScopeValue only as a type check. create discards it, so
        // the body never reads it.
        CollectLambda collectLambda = (CollectLambda) create((ScopeValue) obj, (Continuation) obj2);
        Unit UnitUnit = Unit.INSTANCE;
        // invokeSuspend returns Unit on every path here, so its result is dropped and Unit is
        // returned directly.
        collectLambda.invokeSuspend(UnitUnit);
        return UnitUnit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before the event is dispatched, so a failure sends no
        // event.
        kotlin.ResultKt.throwOnFailure(obj);
        EventDispatcher.dispatch(this.host, AddSavedContinuation.INSTANCE);
        return Unit.INSTANCE;
    }
}
