/*
 * Resumes a suspended FlowMapper.emit call. It records the result in value, marks labelState as
 * resumed and passes itself back into emit.
 */
package app.main;

import app.callbacks.FlowMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationFour extends ContinuationImpl {
    public int labelState;
    public final FlowMapper flowCollector;
    public Object value;

    public EmitContinuationFour(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.flowCollector = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The OR keeps the stored label in the lower bits and adds only the resume flag in the
        // sign bit.
        this.labelState |= Integer.MIN_VALUE;
        return this.flowCollector.emit(null, this);
    }
}
