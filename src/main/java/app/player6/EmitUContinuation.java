/*
 * Resumable state for FlowMappingCollector.emit, re-entering emit with a null value and itself on
 * every resume.
 */
package app.player6;

import M7.Continuation;
import app.flow4.FlowMappingCollector;

public final class EmitUContinuation extends O7.ContinuationImpl {

    public final FlowMappingCollector collector;

    public EmitUContinuation(FlowMappingCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // No Result wrapping here: emit's return value, marker or not, is passed back directly.
        return collector.emit(null, this);
    }
}
