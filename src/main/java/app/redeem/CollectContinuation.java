package app.redeem;

import app.callbacks.FlowMapper;
import app.coroutine.SharingContinuation;

/**
 * Resumes a suspended FlowMapper.emit call by keeping the resume value in result, setting the sign
 * bit of label, and calling collector.emit again with itself.
 */
public final class CollectContinuation extends SharingContinuation {
    public final FlowMapper collector;
    public int label;
    public Object result;

    public CollectContinuation(FlowMapper flowMapper, M7.c_2 continuation) {
        super(continuation);
        this.collector = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
