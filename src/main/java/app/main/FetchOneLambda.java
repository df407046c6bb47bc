/*
 * A selector lambda that takes a MainViewState and returns its menus field. Each call creates a
 * fresh instance to hold that state.
 */
package app.main;

import app.io.UiUtilsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FetchOneLambda extends SuspendLambda implements Function2 {
    /**
     * Holds the MainViewState passed to invoke. create stores it, and invokeSuspend casts it back.
     */
    public Object value;

    public FetchOneLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FetchOneLambda FetchOneLambda = new FetchOneLambda(2, continuation);
        FetchOneLambda.value = obj;
        return FetchOneLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The state comes first and the continuation second, matching the arity 2 given to the
        // superclass in create.
        return ((FetchOneLambda) create((MainViewState) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        // A null state would throw NullPointerException at this field read.
        return ((MainViewState) this.value).menus;
    }
}
