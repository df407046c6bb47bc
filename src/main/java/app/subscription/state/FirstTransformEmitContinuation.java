/*
 * Resumable frame for a suspended OperationCollector emit. When resumed it keeps the result in its
 * field, flags the label through its sign bit and hands itself back to emit with a null value.
 */
package app.subscription.state;

import app.coroutines.Resumable;
import app.coroutines.impl.ResumableFrame;
import app.flowops.OperationCollector;

public final class FirstTransformEmitContinuation extends ResumableFrame {
    public Object result;
    public int label;
    public final OperationCollector collector;

    public FirstTransformEmitContinuation(OperationCollector collector, Resumable completion) {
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
