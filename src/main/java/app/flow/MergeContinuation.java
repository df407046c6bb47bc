/*
 * Holds the resume state of a suspended FlowMapper.emit call and, when resumed, calls emit again
 * with itself as the continuation.
 */
package app.flow;

import app.callbacks.FlowMapper;
import M7.Continuation;
import O7.ContinuationImpl;

public final class MergeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowMapper collector;

    public MergeContinuation(FlowMapper collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Keeps the lower bits of label and sets the top bit. Example: label 1 becomes 1 |
        // Integer.MIN_VALUE = -2147483647.
        int i8 = label | Integer.MIN_VALUE;
        label = i8;
        // emit receives null as its value; the resume outcome is kept only in result.
        return collector.emit(null, this);
    }
}
