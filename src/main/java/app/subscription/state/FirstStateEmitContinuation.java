/*
 * Resumable frame for a suspended StateCollector emit. Resuming stores the result, sets the
 * label's sign bit and calls emit again with a null value and this frame.
 */
package app.subscription.state;

import app.coroutines.Resumable;
import app.coroutines.impl.ResumableFrame;

public final class FirstStateEmitContinuation extends ResumableFrame {
    public Object result;
    public int label;
    public final StateCollector collector;

    public FirstStateEmitContinuation(StateCollector collector, Resumable completion) {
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
