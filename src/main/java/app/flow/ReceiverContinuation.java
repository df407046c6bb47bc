/*
 * Holds the resume state of a suspended FlowCollectorAdapter.emit call and, when resumed, calls
 * emit again with itself as the continuation.
 */
package app.flow;

import M7.Continuation;
import O7.ContinuationImpl;

public final class ReceiverContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollectorAdapter owner;

    public ReceiverContinuation(FlowCollectorAdapter owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Keeps the lower bits of label and sets the top bit. Example: label 2 becomes 2 |
        // Integer.MIN_VALUE = -2147483646.
        int i8 = label | Integer.MIN_VALUE;
        label = i8;
        // emit receives null as its value; the resume outcome is kept only in result.
        return owner.emit(null, this);
    }
}
