/*
 * One-argument suspend lambda that does no work of its own. create builds a fresh instance with
 * arity 1. invokeSuspend only passes the resume value to UiUtilsKt.throwIfFailed and then returns
 * CoroutineResult.INSTANCE. invoke runs the body at once.
 */
package app.redeem;

import app.io.CoroutineResult;
import app.io.UiUtilsKt;

public final class ConsumeLambda extends O7.j_2 implements X7.c_2 {
    public ConsumeLambda(int i, M7.c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final M7.c_2 create(M7.c_2 continuation) {
        return new ConsumeLambda(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        ((ConsumeLambda) create((M7.c_2) obj)).invokeSuspend(I7.A_2.a);
        return CoroutineResult.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        return CoroutineResult.INSTANCE;
    }
}
