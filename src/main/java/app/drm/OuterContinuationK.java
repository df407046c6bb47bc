/*
 * Re-enters ContentRepository.fetchPagedList after a resume, passing null, 0, null and then itself
 * once the resumed value is saved.
 */
package app.drm;

import I7.m_2;
import N7.a_2;
import O7.c_2;

public final class OuterContinuationK extends c_2 {
    public int label;
    public final ContentRepository owner;
    public Object result;

    public OuterContinuationK(
            ContentRepository contentRepository,
            c_2 continuation) {
        super(continuation);
        this.owner = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The zero is the only non-null placeholder and sits second; the continuation is last.
        Object fetchPagedList = this.owner.fetchPagedList(null, 0, null, this);
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        return fetchPagedList == coroutineSingletons ? coroutineSingletons : new m_2(fetchPagedList);
    }
}
