/*
 * Two-argument suspend lambda that turns a chosen PaymentChannel into a submission flow. It
 * submits through the view model and routes values through a mode-2 PurchaseFlowCollector. The
 * result goes to FlowBuilder.startWith with a FlowCompleter, then to SerializerFactory.attach with
 * PaymentErrorSuspend.
 */
package app.payment.flow;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.flow.FlowAdapter;

import app.flow5.f0_2;

import parcel.SerializerFactory;

import builders.FlowBuilder;

import channel.PaymentChannel;

public final class FlowMapper extends SuspendLambda implements Function2 {
    /**
     * The PaymentChannel for this invocation; create sets it and invokeSuspend reads it once.
     */
    public Object value;
    public final SelectPaymentViewModel viewModel;

    public FlowMapper(SelectPaymentViewModel selectPaymentVM, Continuation continuation) {
        super(2, continuation);
        this.viewModel = selectPaymentVM;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlowMapper mapper = new FlowMapper(this.viewModel, continuation);
        mapper.value = obj;
        return mapper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a PaymentChannel fails here with ClassCastException, before
        // any flow is built.
        return ((FlowMapper) create((PaymentChannel) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PaymentChannel paymentChannel = (PaymentChannel) this.value;
        SelectPaymentViewModel selectPaymentVM = this.viewModel;
        SubmitPaymentSuspend submit = new SubmitPaymentSuspend(selectPaymentVM, paymentChannel, null);
        FlowAdapter adapter = new FlowAdapter(submit);
        // CollectingFlow kind 1 takes the default branch, which wraps collectors as
        // PurchaseFlowCollector mode 2. Plan loading instead uses kind 0.
        f0_2 completed = FlowBuilder.startWith(new CollectingFlow(adapter, selectPaymentVM, 1), new FlowCompleter(1, null));
        return SerializerFactory.attach(new PaymentErrorSuspend(selectPaymentVM, null), completed);
    }
}
