/*
 * Resumable frame for a suspended FlowEmitter emit. On resume it saves the incoming result, sets
 * the label's sign bit and re-enters emit with a null value and itself as the continuation.
 */
package app.subscription.state;

import app.coroutines.Resumable;
import app.coroutines.impl.ResumableFrame;
import app.flows.FlowEmitter;

public final class CollectorEmitContinuation extends ResumableFrame {
    public Object result;
    public int label;
    public final FlowEmitter collector;

    public CollectorEmitContinuation(FlowEmitter collector, Resumable completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks this frame as being resumed
        label |= 0x80000000;
        return collector.emit(null, this);
    }
}
