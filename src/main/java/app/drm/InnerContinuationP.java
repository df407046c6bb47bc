/*
 * Resume hook for DrmManager.resolveDrmOption: it saves the resumed value, flags label and calls
 * resolveDrmOption again with three nulls and itself last.
 */
package app.drm;

import I7.m_2;
import N7.a_2;
import O7.c_2;

public final class InnerContinuationP extends c_2 {
    public int label;
    public final DrmManager owner;
    public Object result;

    public InnerContinuationP(
            DrmManager drmManager,
            c_2 continuation) {
        super(continuation);
        this.owner = drmManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object resolveDrmOption = this.owner.resolveDrmOption(null, null, null, this);
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        // Only the COROUTINE_SUSPENDED marker, matched by reference, is passed up as is;
        // everything else is wrapped in a new m_2.
        return resolveDrmOption == coroutineSingletons ? coroutineSingletons : new m_2(resolveDrmOption);
    }
}
