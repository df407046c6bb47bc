/*
 * Continuation that, on resume, stores the value, sets the top bit of label and calls
 * collector.emit again with a null value and itself, returning emit's result unwrapped.
 */
package app.player4;

import app.flow4.FlowMappingCollector;

public final class FlowCollectContinuation extends O7.Continuation {
    public Object result;
    public int label;
    public final FlowMappingCollector collector;

    public FlowCollectContinuation(FlowMappingCollector flowMappingCollector, M7.Continuation continuation) {
        super(continuation);
        this.collector = flowMappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }

}
