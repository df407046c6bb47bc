/*
 * Resume frame for PurchaseFlowCollector.emit. On resume it saves the value in result and sets
 * label's top bit, which is idempotent across repeats. It then re-enters emit with a null value
 * and itself.
 */
package app.payment.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitU extends ContinuationImpl {
    public final PurchaseFlowCollector collector;
    public int label;
    public Object result;

    public FlowEmitU(PurchaseFlowCollector purchaseFlowCollector,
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
