/*
 * Continuation that records the resumed value, sets the sign bit of label and re-enters
 * FlowMapper.emit with a null value and itself, returning whatever emit returns.
 */
package app.subscription.ui3;

import app.callbacks.FlowMapper;

public final class CollectContinuation extends O7.c_2 {
    public Object result;
    public int label;
    public final FlowMapper source;

    public CollectContinuation(FlowMapper flowMapper, M7.c_2 continuation) {
        super(continuation);
        this.source = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
