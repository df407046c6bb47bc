/*
 * Coroutine body that starts two child coroutines on the given scope, one running
 * PrefetchCollector and one running PrefetchIdCollector, both built with the same
 * PlayerStateHolder. It returns without waiting for either. create places the scope in L$0 on a
 * fresh instance, and invoke runs that instance immediately.
 */
package ads;

import I7.Unit;
import M7.Continuation;
import O7.SuspendLambda;
import X7.Function2;
import app.coroutine4.CoroutineScope;

public final class StateObserver extends SuspendLambda implements Function2 {
    public Object L$0;
    public final PlayerStateHolder $state;

    public StateObserver(PlayerStateHolder playerStateHolder, Continuation continuation) {
        super(2, continuation);
        this.$state = playerStateHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateObserver stateObserver = new StateObserver(this.$state, continuation);
        stateObserver.L$0 = obj;
        return stateObserver;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((StateObserver) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        x9.a_2.K(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // Each collector is built with a null continuation, so it starts as an independent body
        // and is not chained to this one.
        app.coroutine4.C_2.C(coroutineScope, null, null, new PrefetchCollector(this.$state, null), 3);
        app.coroutine4.C_2.C(coroutineScope, null, null, new PrefetchIdCollector(this.$state, null), 3);
        return Unit.INSTANCE;
    }
}
