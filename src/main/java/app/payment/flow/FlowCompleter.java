/*
 * One-argument suspend lambda that always yields PaymentIdle.INSTANCE; FlowMapper hands it to
 * FlowBuilder.startWith after the payment submission flow.
 */
package app.payment.flow;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

public final class FlowCompleter extends SuspendLambda implements Function1<Object, Object> {
    public FlowCompleter(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new FlowCompleter(1, continuation);
    }

    /**
     * Runs a fresh copy's invokeSuspend only for its failure check, discards that result and
     * returns PaymentIdle directly. An argument that is not a Continuation fails with
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        ((FlowCompleter) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
        return PaymentIdle.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return PaymentIdle.INSTANCE;
    }
}
