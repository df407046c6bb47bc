/*
 * A selector lambda that reads selectedMenu from a MainViewState. Every call goes through create,
 * which gives a new instance carrying that state.
 */
package app.main;

import app.io.UiUtilsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FetchTwoLambda extends SuspendLambda implements Function2 {
    /**
     * Stores the MainViewState given to invoke, so that invokeSuspend can read it after create.
     */
    public Object value;

    public FetchTwoLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FetchTwoLambda FetchTwoLambda = new FetchTwoLambda(2, continuation);
        FetchTwoLambda.value = obj;
        return FetchTwoLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casting to MainViewState here makes a wrong argument type fail before any field is read.
        return ((FetchTwoLambda) create((MainViewState) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        // The field's value is returned as it stands, including null; a null state throws
        // NullPointerException.
        return ((MainViewState) this.value).selectedMenu;
    }
}
