/*
 * Resumes a suspended FlowCollectorAdapter.emit call. The result is saved in value, labelState
 * gets its resume flag, and emit is called again with this continuation.
 */
package app.main;

import app.flow.FlowCollectorAdapter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationThree extends ContinuationImpl {
    public int labelState;
    public final FlowCollectorAdapter flowCollector;
    public Object value;

    public EmitContinuationThree(FlowCollectorAdapter flowCollectorAdapter, Continuation continuation) {
        super(continuation);
        this.flowCollector = flowCollectorAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.labelState |= Integer.MIN_VALUE;
        // The item argument is null because the resumed result is already held in the value field.
        return this.flowCollector.emit(null, this);
    }
}
