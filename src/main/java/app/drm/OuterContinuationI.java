/*
 * Resume hook for ContentRepository.fetchMovieVod: it saves the resumed value, flags label and
 * calls fetchMovieVod again with null and itself.
 */
package app.drm;

import I7.m_2;
import N7.a_2;
import O7.c_2;

public final class OuterContinuationI extends c_2 {
    public int label;
    public final ContentRepository owner;
    public Object result;

    public OuterContinuationI(
            ContentRepository contentRepository,
            c_2 continuation) {
        super(continuation);
        this.owner = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchMovieVod = this.owner.fetchMovieVod(null, this);
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        // Only an identity match on COROUTINE_SUSPENDED is returned bare; every other value is
        // wrapped in a new m_2.
        return fetchMovieVod == coroutineSingletons ? coroutineSingletons : new m_2(fetchMovieVod);
    }
}
