/*
 * Runs a captured action once, with no condition, as the body of a coroutine that never suspends.
 * invoke builds a new instance through create, which shares the same action and stores the scope
 * in L$0, and runs invokeSuspend on it at once with Unit.
 */
package compose.plugin;

import app.coroutine4.CoroutineScope;

import coroutineimpl.SuspendLambda;

import coroutines.Continuation;

import app.focus.restorer.EnterTransition;

import functions.Function2;

import app.coroutines.continuations.CoroutineSingletons;

import app.io.UiUtilsKt;

import lang.Unit;

public final class DisposeEffect extends SuspendLambda implements Function2 {
    public final EnterTransition $action;
    public Object L$0;

    public DisposeEffect(EnterTransition enterTransition, Continuation continuation) {
        super(2, continuation);
        this.$action = enterTransition;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DisposeEffect disposeEffect = new DisposeEffect(this.$action, continuation);
        ((DisposeEffect) disposeEffect).L$0 = obj;
        return disposeEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DisposeEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwIfFailed runs first, so the action is reached only after that check returns.
        UiUtilsKt.throwIfFailed(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        EnterTransition action = this.$action;
        try {
            EnterTransition.run(action);
        } catch (Throwable e) {
            UiUtilsKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
