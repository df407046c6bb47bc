/*
 * Two-argument suspend lambda that, when run with a FlowCollector, sends EventFragment.INSTANCE to
 * the view model's purchaseEvents and finishes with Unit, without suspending.
 */
package app.payment.flow;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowSink extends SuspendLambda implements Function2 {
    public final SelectPaymentViewModel viewModel;

    public FlowSink(SelectPaymentViewModel selectPaymentVM, Continuation continuation) {
        super(2, continuation);
        this.viewModel = selectPaymentVM;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FlowSink(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The FlowCollector is only cast; create does not keep it, so nothing is ever emitted to
        // it.
        return ((FlowSink) create((FlowCollector) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        EventFragment event = EventFragment.INSTANCE;
        // Sends the same shared EventFragment every time. purchaseEvents also receives
        // PurchaseRequest from FlowValueSupplier.
        this.viewModel.purchaseEvents.send(event);
        return Unit.INSTANCE;
    }
}
