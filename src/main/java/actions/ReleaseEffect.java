/*
 * Coroutine body that calls EnterTransition.request on the captured state when release is true and
 * swallows any Throwable it throws; when release is false it does nothing. create copies both
 * captured values into a fresh instance and stores the given scope there. invoke then runs that
 * instance's body at once and returns Unit.
 */
package actions;

import app.coroutine4.CoroutineScope;

import app.coroutines.continuations.CoroutineSingletons;

import app.coroutine2.Continuation;

import app.io.UiUtilsKt;

import app.base.Unit;

import app.focus.restorer.EnterTransition;

import app.functions.Function2;

import app.suspending.SuspendLambda;

public final class ReleaseEffect extends SuspendLambda implements Function2 {

    public final boolean release;
    public Object scope;
    public final EnterTransition state;

    public ReleaseEffect(boolean z4, EnterTransition enterTransition, Continuation continuation) {
        super(2, continuation);
        this.release = z4;
        this.state = enterTransition;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReleaseEffect releaseeffect = new ReleaseEffect(this.release, this.state, continuation);
        // The receiver scope is stored on the new instance, so each run gets its own copy rather
        // than sharing this one.
        releaseeffect.scope = obj;
        return releaseeffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReleaseEffect value11 = (ReleaseEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit value8 = Unit.INSTANCE;
        // The body never suspends, so its return value is dropped and Unit is returned directly.
        value11.invokeSuspend(value8);
        return value8;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        CoroutineScope value4 = (CoroutineScope) (this.scope);
        if (this.release) {
            EnterTransition value6 = (this.state);
            // a failed request is wrapped and ignored
            try {
                EnterTransition.request(value6);
            } catch (Throwable value2) {
                UiUtilsKt.toFailure(value2);
            }
        }
        return Unit.INSTANCE;
    }
}
