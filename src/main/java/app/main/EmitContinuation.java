/*
 * A continuation for FlowMapper.emit. On resume it stores the result, flags labelState and calls
 * emit again, passing itself so emit can continue where it stopped.
 */
package app.main;

import app.callbacks.FlowMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public int labelState;
    public final FlowMapper flowCollector;
    public Object value;

    public EmitContinuation(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.flowCollector = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Setting the sign bit marks this call as a resume rather than a fresh call. The lower
        // bits still hold the state label.
        this.labelState |= Integer.MIN_VALUE;
        return this.flowCollector.emit(null, this);
    }
}
