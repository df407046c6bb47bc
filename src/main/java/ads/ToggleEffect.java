/*
 * Coroutine body that applies a show or hide change. When $goingToShow is true, it first calls
 * FocusRequester.a on the captured requester. In both cases it then calls the Function1 held in
 * $transitionState with $goingToShow.
 */
package ads;

import I7.Unit;
import M7.Continuation;
import O7.SuspendLambda;
import X7.Function1;
import X7.Function2;
import b0.MutableState;
import app.coroutine4.CoroutineScope;
import app.focus.restorer.FocusRequester;

public final class ToggleEffect extends SuspendLambda implements Function2 {
    public final boolean $goingToShow;
    public final FocusRequester $this_toggleAnimation;
    public final MutableState $transitionState;

    public ToggleEffect(boolean z, FocusRequester focusRequester, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$goingToShow = z;
        this.$this_toggleAnimation = focusRequester;
        this.$transitionState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped because the body does not need it, which is why there is
        // no L$0 field.
        return new ToggleEffect(this.$goingToShow, this.$this_toggleAnimation, this.$transitionState, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((ToggleEffect) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        x9.a_2.K(obj);
        // No try block surrounds this call, unlike in ReleaseEffect, so an exception from
        // FocusRequester.a stops the callback below from running. The callback is read from the
        // state when the body runs, so a Function1 replaced after construction is the one called.
        if (this.$goingToShow) {
            FocusRequester.a(this.$this_toggleAnimation);
        }
        ((Function1) this.$transitionState.getValue()).invoke(Boolean.valueOf(this.$goingToShow));
        return Unit.INSTANCE;
    }
}
