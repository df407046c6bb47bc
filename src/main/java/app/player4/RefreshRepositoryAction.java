/*
 * Coroutine body that calls the static EnterTransition.refresh with the captured instance, once
 * per run.
 */
package app.player4;

import I7.Unit;

public final class RefreshRepositoryAction extends O7.SuspendLambda implements X7.Function2 {
    public final app.focus.restorer.EnterTransition repository;

    public RefreshRepositoryAction(app.focus.restorer.EnterTransition enterTransition, M7.Continuation continuation) {
        super(2, continuation);
        this.repository = enterTransition;
    }

    @Override
    public final M7.Continuation create(Object obj, M7.Continuation continuation) {
        return new RefreshRepositoryAction(repository, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke runs a fresh copy from create with Unit and returns Unit, not the body's result.
        RefreshRepositoryAction action = (RefreshRepositoryAction) create((app.coroutine4.CoroutineScope) coroutineScope, (M7.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.CoroutineSingletons coroutineSingletons = N7.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown, so refresh is skipped in that case.
        app.io.UiUtilsKt.throwIfFailed(obj);
        // refresh is static and receives the instance as its argument, so a null instance is
        // passed on rather than failing at this call.
        app.focus.restorer.EnterTransition.refresh(repository);
        return Unit.INSTANCE;
    }
}
