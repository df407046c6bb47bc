/*
 * Resume frame for StateCollector.emit. On resume, invokeSuspend saves the value in result and
 * sets label's top bit (1 becomes 0x80000001). It then re-enters emit with a null value and itself
 * as continuation.
 */
package app.payment.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import state.StateCollector;

public final class FlowEmitB extends ContinuationImpl {
    public final StateCollector collector;
    public int label;
    public Object result;

    public FlowEmitB(StateCollector stateCollector, Continuation continuation) {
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
