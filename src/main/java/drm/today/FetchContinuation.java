/*
 * Holds the saved state of a suspended DrmTodayClient.fetch call. On resumption it records the
 * incoming result, sets the sign bit of state, and calls fetch again with two null arguments and
 * itself.
 */
package drm.today;

import suspending.ContinuationImpl;

import io.obvibex.player.model.DrmTodayAttribute;

public final class FetchContinuation extends ContinuationImpl {
    public DrmTodayClient client;
    public DrmTodayAttribute attribute;
    public Object result;
    public int state;
    public final DrmTodayClient outerClient;

    public FetchContinuation(DrmTodayClient outerClient, ContinuationImpl continuation) {
        super(continuation);
        this.outerClient = outerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return DrmTodayClient.fetch(this.outerClient, null, null, this);
    }
}
