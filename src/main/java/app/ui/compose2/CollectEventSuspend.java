/*
 * Runs as a coroutine body that checks the enabled state once and, only when it holds true, passes
 * true to the onEvent callback and then asks the focus requester for focus. The body never
 * suspends, so each run finishes in one step and returns Unit. invoke builds a fresh copy through
 * create and runs it at once.
 */
package app.ui.compose2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class CollectEventSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 onEvent;
    public final FocusRequester state;
    public final MutableState enabled;

    public CollectEventSuspend(Function1 function1, FocusRequester state, MutableState enabled, Continuation continuation) {
        super(2, continuation);
        this.onEvent = function1;
        this.state = state;
        this.enabled = enabled;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope and passed to create, which does not keep
        // it; the new copy is then run with Unit as its input.
        return ((CollectEventSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FocusRequester state = this.state;
        MutableState enabled = this.enabled;
        // Each launch gets its own instance that is bound to the new continuation and shares the
        // same callback, focus requester and enabled state.
        return new CollectEventSuspend(this.onEvent, state, enabled, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed result carries a failure, it is rethrown here, before the state is read.
        ResultKt.throwOnFailure(obj);
        // The state is read on every run. If it holds false, neither call is made. A value that is
        // not a Boolean fails the cast.
        if (((Boolean) this.enabled.getValue()).booleanValue()) {
            // onEvent receives true before the state requests focus.
            this.onEvent.invoke(Boolean.TRUE);
            FocusRequests.requestFocus(this.state);
        }
        return Unit.INSTANCE;
    }
}
