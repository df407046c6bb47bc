/*
 * Two-argument suspend lambda that maps each SelectPaymentUiState to its selectedUIPaymentMethod,
 * narrowing a state stream to the chosen payment channel.
 */
package app.payment.flow;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class FlowStateCollector extends SuspendLambda implements Function2 {
    /**
     * State for this invocation, assigned in create; invokeSuspend casts it back to
     * SelectPaymentUiState.
     */
    public Object value;

    public FlowStateCollector(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy always gets arity 2, whatever arity this instance was built with.
        FlowStateCollector stateCollector = new FlowStateCollector(2, continuation);
        stateCollector.value = obj;
        return stateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlowStateCollector) create((SelectPaymentUiState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return ((SelectPaymentUiState) this.value).selectedUIPaymentMethod;
    }
}
