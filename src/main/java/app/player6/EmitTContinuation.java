/*
 * Resumable state for FlowMappingCollector.emit: resuming stores the value, sets label's sign bit
 * and re-enters emit.
 */
package app.player6;

import M7.Continuation;
import app.flow4.FlowMappingCollector;

public final class EmitTContinuation extends O7.ContinuationImpl {

    public final FlowMappingCollector collector;

    public EmitTContinuation(FlowMappingCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // Returns emit's value unwrapped, so a suspension marker reaches the caller unchanged.
        return collector.emit(null, this);
    }
}
