/*
 * Keeps the suspended state of DrmTodayClient.validate. Each resumption stores the value in
 * result, ORs Integer.MIN_VALUE into state, and calls validate again with two null arguments and
 * itself.
 */
package drm.today;

import suspending.ContinuationImpl;

public final class ValidateContinuation extends ContinuationImpl {
    public DrmTodayClient client;
    public Object result;
    public int state;
    public final DrmTodayClient outerClient;

    public ValidateContinuation(DrmTodayClient outerClient, ContinuationImpl continuation) {
        super(continuation);
        this.outerClient = outerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return DrmTodayClient.validate(this.outerClient, null, null, this);
    }
}
