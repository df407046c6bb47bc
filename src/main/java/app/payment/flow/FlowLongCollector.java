/*
 * Two-argument suspend lambda that, on each numeric value, builds a plan-loading flow for the view
 * model and returns it without suspending. The number itself is not kept.
 */
package app.payment.flow;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.flow.FlowAdapter;

public final class FlowLongCollector extends SuspendLambda implements Function2 {
    public final SelectPaymentViewModel viewModel;

    public FlowLongCollector(SelectPaymentViewModel selectPaymentVM, Continuation continuation) {
        super(2, continuation);
        this.viewModel = selectPaymentVM;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FlowLongCollector(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Number. It is boxed as a Long only to satisfy create, which
        // ignores it.
        return ((FlowLongCollector) create(Long.valueOf(((Number) obj).longValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SelectPaymentViewModel viewModel = this.viewModel;
        // LoadPlansSuspend feeds a CollectingFlow of kind 0, so collected values pass through a
        // mode-1 PurchaseFlowCollector before the two outer FlowAdapter layers, 18 then 19.
        LoadPlansSuspend loader = new LoadPlansSuspend(viewModel, null);
        FlowAdapter flowAdapter = new FlowAdapter(loader);
        CollectingFlow collecting = new CollectingFlow(flowAdapter, viewModel, 0);
        FlowAdapter flowAdapter2 = new FlowAdapter(collecting, 18);
        return new FlowAdapter(flowAdapter2, 19);
    }
}
