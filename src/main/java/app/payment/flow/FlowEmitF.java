/*
 * Resume frame for PurchaseFlowCollector.emit. On resume, invokeSuspend keeps the value in result
 * and sets label's top bit (1 becomes 0x80000001). It then re-enters emit with a null value and
 * itself.
 */
package app.payment.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitF extends ContinuationImpl {
    public final PurchaseFlowCollector collector;
    public int label;
    public Object result;

    public FlowEmitF(PurchaseFlowCollector purchaseFlowCollector,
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
