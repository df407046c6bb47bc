/*
 * Resume frame for StateCollector.emit. On resume it saves the value in result and sets label's
 * top bit (3 becomes 0x80000003). It then re-enters emit, passing null and itself as continuation.
 */
package app.payment.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import state.StateCollector;

public final class FlowEmitQ extends ContinuationImpl {
    public final StateCollector collector;
    public int label;
    public Object result;

    public FlowEmitQ(StateCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
