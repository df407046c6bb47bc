/*
 * Coroutine body that calls FocusRequester.a once on the captured requester and finishes. Any
 * Throwable from that call goes to x9.a_2.s instead of propagating. create copies the requester
 * into a fresh instance that holds the scope in L$0, and invoke runs that instance at once.
 */
package ads;

import I7.Unit;
import M7.Continuation;
import O7.SuspendLambda;
import X7.Function2;
import app.coroutine4.CoroutineScope;
import app.focus.restorer.FocusRequester;

public final class ReleaseEffect extends SuspendLambda implements Function2 {
    public Object L$0;
    public final FocusRequester $this_releaseAnimation;

    public ReleaseEffect(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.$this_releaseAnimation = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReleaseEffect releaseEffect = new ReleaseEffect(this.$this_releaseAnimation, continuation);
        releaseEffect.L$0 = obj;
        return releaseEffect;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((ReleaseEffect) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        x9.a_2.K(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        FocusRequester focusRequester = this.$this_releaseAnimation;
        try {
            FocusRequester.a(focusRequester);
        } catch (Throwable th) {
            x9.a_2.s(th);
        }
        return Unit.INSTANCE;
    }
}
