/*
 * Two-argument suspend lambda that, for each EventFragment it is invoked with, builds a fresh
 * payment-arguments pipeline on the view model and returns it without suspending.
 */
package app.payment.flow;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.flow.FlowAdapter;

import app.flow.RetryFlow;

import parcel.SerializerFactory;

import builders.FlowBuilder;

public final class FlowCollectorA extends SuspendLambda implements Function2 {
    public final SelectPaymentViewModel viewModel;

    public FlowCollectorA(SelectPaymentViewModel selectPaymentVM, Continuation continuation) {
        super(2, continuation);
        this.viewModel = selectPaymentVM;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FlowCollectorA(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to EventFragment, but create drops it, so every call builds
        // the same pipeline. A non-EventFragment argument fails with ClassCastException.
        return ((FlowCollectorA) create((EventFragment) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resume value is a failed Result; a success value is ignored.
        ResultKt.throwOnFailure(obj);
        SelectPaymentViewModel viewModel = this.viewModel;
        // Kind 3 falls to FlowValueSupplier's default branch and yields
        // viewModel.paymentArgs.data. That supplier then goes through FlowAdapter, RetryFlow,
        // SerializerFactory.attach with PlansBuilderSuspend, and FlowBuilder.startWith with
        // CatchSuspend, in that order.
        FlowValueSupplier supplier = new FlowValueSupplier(viewModel, 3);
        FlowAdapter adapter = new FlowAdapter(supplier, 6);
        RetryFlow retry = new RetryFlow(adapter, viewModel, 9);
        PlansBuilderSuspend plansBuilder = new PlansBuilderSuspend(2, null);
        return FlowBuilder.startWith(SerializerFactory.attach(plansBuilder, retry),
                new CatchSuspend(1, null));
    }
}
