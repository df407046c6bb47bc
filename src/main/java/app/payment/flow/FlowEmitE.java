/*
 * Resume frame for StateCollector.emit. invokeSuspend stores the resumed value in result and ORs
 * the top bit into label (2 becomes 0x80000002). It then calls emit again with null and itself.
 */
package app.payment.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import state.StateCollector;

public final class FlowEmitE extends ContinuationImpl {
    public final StateCollector collector;
    public int label;
    public Object result;

    public FlowEmitE(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.collector = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
