/*
 * Re-enters AuthRepository.refreshSession after a resume, passing only itself once the resumed
 * value is stored in result and label is flagged.
 */
package app.drm;

import I7.m_2;
import N7.a_2;
import O7.c_2;

public final class ChannelContinuationE extends c_2 {
    public int label;
    public final AuthRepository owner;
    public Object result;

    public ChannelContinuationE(
            AuthRepository authRepository,
            c_2 continuation) {
        super(continuation);
        this.owner = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object refreshSession = this.owner.refreshSession(this);
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        // The COROUTINE_SUSPENDED marker is matched by identity and returned as is; any other
        // result is wrapped in a new m_2.
        return refreshSession == coroutineSingletons ? coroutineSingletons : new m_2(refreshSession);
    }
}
