/*
 * Resume frame for PurchaseFlowCollector.emit. invokeSuspend records the resumed value and ORs the
 * top bit into label (0 becomes 0x80000000). It then calls emit again with a null value and
 * itself.
 */
package app.payment.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitN extends ContinuationImpl {
    public final PurchaseFlowCollector collector;
    public int label;
    public Object result;

    public FlowEmitN(PurchaseFlowCollector purchaseFlowCollector,
                     Continuation continuation) {
        super(continuation);
        this.collector = purchaseFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
