/*
 * Runs a captured action once, as a coroutine body that never suspends, but only when a boolean
 * state reads false at that moment. invoke makes a fresh copy through create, which keeps the same
 * state and action and stores the scope in L$0, then runs invokeSuspend on that copy with Unit.
 * Anything the action throws is caught and passed to createFailure, whose result is dropped, so
 * the failure does not leave the body.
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

import runtime.ProductState;

public final class ComposeEffect extends SuspendLambda implements Function2 {
    public final EnterTransition $action;
    public final ProductState $show$delegate;
    public Object L$0;

    public ComposeEffect(Continuation continuation, ProductState productState, EnterTransition enterTransition) {
        super(2, continuation);
        this.$show$delegate = productState;
        this.$action = enterTransition;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ComposeEffect composeEffect = new ComposeEffect(continuation, this.$show$delegate, this.$action);
        ((ComposeEffect) composeEffect).L$0 = obj;
        return composeEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ComposeEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // Example: state true skips the action and Unit is returned straight away.
        if (!((Boolean) this.$show$delegate.getValue()).booleanValue()) {
            EnterTransition action = this.$action;
            try {
                EnterTransition.run(action);
            } catch (Throwable e) {
                UiUtilsKt.createFailure(e);
            }
        }
        return Unit.INSTANCE;
    }
}
