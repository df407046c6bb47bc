/*
 * Resumable state for FlowMappingCollector.emit: stores the resumed value, flags label, then calls
 * emit again.
 */
package app.player6;

import M7.Continuation;
import app.flow4.FlowMappingCollector;

public final class EmitVContinuation extends O7.ContinuationImpl {

    public final FlowMappingCollector collector;

    public EmitVContinuation(FlowMappingCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // emit's value is returned directly, unlike the coroutine6 continuations that wrap it in
        // Result.
        return collector.emit(null, this);
    }
}
