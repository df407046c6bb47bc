/*
 * Resumes a suspended CacheHolder.isAuthorized call: invokeSuspend keeps the resume value in
 * input, sets bit 31 of state and re-enters isAuthorized with a null and itself.
 */
package app.coroutine5;

import I7.m_2;
import app.cache2.CacheHolder;

public final class ProcessContinuation extends O7.c_2 {

    public Object spilledValue;
    public final CacheHolder delegate;
    public Object input;
    public int state;

    public ProcessContinuation(CacheHolder delegate, O7.c_2 continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.state |= Integer.MIN_VALUE;
        Object airHoleObj = this.delegate.isAuthorized(null, this);
        // COROUTINE_SUSPENDED is passed back unchanged; any other value is wrapped in a new m_2.
        return airHoleObj == N7.a_2.COROUTINE_SUSPENDED ? airHoleObj : new m_2(airHoleObj);
    }
}
