/*
 * Resume frame for StateCollector.emit. invokeSuspend keeps the resumed value and ORs the top bit
 * into label, so repeated resumes leave it set. It then calls emit with null and this frame.
 */
package app.payment.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import state.StateCollector;

public final class FlowEmitS extends ContinuationImpl {
    public final StateCollector collector;
    public int label;
    public Object result;

    public FlowEmitS(StateCollector stateCollector, Continuation continuation) {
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
