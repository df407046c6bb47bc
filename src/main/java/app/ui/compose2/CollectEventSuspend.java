package app.ui.compose2;

import O7.SuspendLambda;

import b0.W_2;

import app.coroutine4.CoroutineScope;

import app.focus.restorer.y_2;

import M7.Continuation;

import N7.CoroutineSingletons;

import I7.Unit;

/**
 * Coroutine body for a one-shot event. It acts only if enabled reads true when the body runs, and
 * otherwise it completes without calling anything.
 */
public final class CollectEventSuspend extends SuspendLambda implements X7.Function2 {
    public final X7.Function1 onEvent;
    public final y_2 state;
    public final W_2 enabled;

    public CollectEventSuspend(X7.Function1 function1, y_2 state, W_2 enabled, Continuation continuation) {
        super(2, continuation);
        this.onEvent = function1;
        this.state = state;
        this.enabled = enabled;
    }

    @Override // X7.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((CollectEventSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        y_2 state = this.state;
        W_2 enabled = this.enabled;
        return new CollectEventSuspend(this.onEvent, state, enabled, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        x9.a_2.K(obj);
        // The enabled value is read once per run. A later change does not re-trigger this body.
        if (((Boolean) this.enabled.getValue()).booleanValue()) {
            // onEvent receives true before y_2.a is applied to the state.
            this.onEvent.invoke(Boolean.TRUE);
            y_2.a(this.state);
        }
        return Unit.INSTANCE;
    }
}
