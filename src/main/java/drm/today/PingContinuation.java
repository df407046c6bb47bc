/*
 * Keeps the suspended state of DrmTodayClient.ping. Resuming saves the value in result and sets
 * the sign bit of state, turning 1 into -2147483647. It then re-enters ping with null and itself.
 */
package drm.today;

import suspending.ContinuationImpl;

public final class PingContinuation extends ContinuationImpl {
    public DrmTodayClient client;
    public Object result;
    public int state;
    public final DrmTodayClient outerClient;

    public PingContinuation(DrmTodayClient outerClient, ContinuationImpl continuation) {
        super(continuation);
        this.outerClient = outerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.outerClient.ping(null, this);
    }
}
