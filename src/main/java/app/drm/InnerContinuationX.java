/*
 * Resume hook for DrmManager.fetchToken: it saves the resumed value, flags label and re-enters the
 * token fetch with itself as continuation.
 */
package app.drm;

import I7.m_2;
import N7.a_2;
import O7.c_2;

public final class InnerContinuationX extends c_2 {
    public int label;
    public final DrmManager owner;
    public Object result;

    public InnerContinuationX(
            DrmManager drmManager,
            c_2 continuation) {
        super(continuation);
        this.owner = drmManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // fetchToken is static, so owner is passed explicitly as its first argument, ahead of two
        // nulls and this.
        Object fetchToken = DrmManager.fetchToken(this.owner, null, null, this);
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        return fetchToken == coroutineSingletons ? coroutineSingletons : new m_2(fetchToken);
    }
}
