/*
 * Resumable state for FlowMappingCollector.emit; on resume it records the value and label flag,
 * then calls emit again.
 */
package app.player6;

import M7.Continuation;
import app.flow4.FlowMappingCollector;

public final class EmitSContinuation extends O7.ContinuationImpl {

    public final FlowMappingCollector collector;

    public EmitSContinuation(FlowMappingCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // Whatever emit returns, the suspension marker too, goes straight back without a Result
        // wrapper.
        return collector.emit(null, this);
    }
}
