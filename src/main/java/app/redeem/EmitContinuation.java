/*
 * Resumes a suspended FlowCollectorAdapter.emit call by saving the resume value in result, ORing
 * Integer.MIN_VALUE into label, and calling collector.emit again with itself.
 */
package app.redeem;

import app.coroutine.SharingContinuation;
import app.flow.FlowCollectorAdapter;

public final class EmitContinuation extends SharingContinuation {
    public final FlowCollectorAdapter collector;
    public int label;
    public Object result;

    public EmitContinuation(FlowCollectorAdapter flowCollectorAdapter, M7.c_2 continuation) {
        super(continuation);
        this.collector = flowCollectorAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
