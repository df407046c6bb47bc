/*
 * A predicate lambda over a Throwable. Each invocation copies the error into a fresh instance and
 * answers true only when it is an UnauthorizedException. Any other error, or null, gives false.
 */
package app.main;

import app.auth.UnauthorizedException;
import app.io.UiUtilsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ErrorCheckLambda extends SuspendLambda implements Function2 {
    /**
     * Set by create from invoke's first argument and read once by invokeSuspend.
     */
    public Object error;

    public ErrorCheckLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ErrorCheckLambda ErrorCheckLambda = new ErrorCheckLambda(2, continuation);
        ErrorCheckLambda.error = obj;
        return ErrorCheckLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorCheckLambda) create((Throwable) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        // The result is boxed to a Boolean. A subclass of UnauthorizedException also gives true,
        // because instanceof matches subtypes.
        return this.error instanceof UnauthorizedException;
    }
}
