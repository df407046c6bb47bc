/*
 * Coroutine body that resets the captured EnterTransition with its default arguments and completes
 * in one step, with no suspension point. create builds a fresh instance for a new continuation,
 * and invoke runs that fresh instance rather than this one, so the template can be started more
 * than once.
 */
package app.player6;

import app.focus.restorer.EnterTransition;
import app.io.UiUtilsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StudioVodFragment extends SuspendLambda implements Function2 {
    public final EnterTransition transition;

    public StudioVodFragment(EnterTransition enterTransition, Continuation continuation) {
        super(2, continuation);
        this.transition = enterTransition;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StudioVodFragment(this.transition, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is cast to CoroutineScope but the body does not otherwise use it.
        return ((StudioVodFragment) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        EnterTransition.reset$default(this.transition);
        return Unit.INSTANCE;
    }
}
