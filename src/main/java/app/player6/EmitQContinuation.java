/*
 * Resumable state for FlowMappingCollector.emit: each resume saves the value, flags label and
 * re-enters emit with itself.
 */
package app.player6;

import M7.Continuation;
import app.flow4.FlowMappingCollector;

public final class EmitQContinuation extends O7.ContinuationImpl {

    public final FlowMappingCollector collector;

    public EmitQContinuation(FlowMappingCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // emit's value, suspension marker included, is returned as is, with no Result wrapper.
        return collector.emit(null, this);
    }
}
