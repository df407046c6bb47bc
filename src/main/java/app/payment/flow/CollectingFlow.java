/*
 * Adapts a FlowAdapter source into a Flow whose collect passes every value through a
 * PurchaseFlowCollector tied to the view model. The kind field picks the collector mode: kind 0
 * gives mode 1, and any other kind gives mode 2.
 */
package app.payment.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowCollector;

import app.flow.FlowAdapter;

import kotlin.Unit;

public final class CollectingFlow implements Flow {
    public final int kind;
    public final FlowAdapter source;
    public final SelectPaymentViewModel viewModel;

    public CollectingFlow(FlowAdapter source, SelectPaymentViewModel viewModel, int kind) {
        this.kind = kind;
        this.source = source;
        this.viewModel = viewModel;
    }

    /**
     * Returns the suspension marker unchanged when the source suspends, so the caller resumes
     * later. Otherwise it completes with Unit and drops whatever non-suspended value the source
     * returned.
     */
    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        switch (kind) {
            case 0:
                PurchaseFlowCollector wrapped = new PurchaseFlowCollector(collector, viewModel, 1);
                Object result = source.collect(wrapped, completion);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED
                        ? result
                        : Unit.INSTANCE;
            default:
                PurchaseFlowCollector wrapped2 = new PurchaseFlowCollector(collector, viewModel, 2);
                Object result2 = source.collect(wrapped2, completion);
                return result2 == CoroutineSingletons.COROUTINE_SUSPENDED
                        ? result2
                        : Unit.INSTANCE;
        }
    }
}
