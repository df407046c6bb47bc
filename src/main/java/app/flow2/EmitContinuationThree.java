/*
 * Continuation that records the resume value and then calls the collector's emit again, passing
 * null and itself.
 */
package app.flow2;

import app.callbacks.FlowMapper;
import app.coroutine2.Continuation;
import app.coroutine3.ContinuationImpl;

public final class EmitContinuationThree extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowMapper collector;

    public EmitContinuationThree(FlowMapper mapper, Continuation continuation) {
        super(continuation);
        this.collector = mapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's top bit while keeping the lower bits; for example, 3 becomes 0x80000003, a
        // negative int.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
