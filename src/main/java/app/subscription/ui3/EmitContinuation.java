package app.subscription.ui3;

import app.callbacks.FlowMapper;

/**
 * Saved state for FlowMapper.emit. emit is re-entered with a null value and this object, whose
 * label and result carry the state.
 */
public final class EmitContinuation extends O7.c_2 {
    public Object result;
    public int label;
    public final FlowMapper source;

    public EmitContinuation(FlowMapper flowMapper, M7.c_2 continuation) {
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
