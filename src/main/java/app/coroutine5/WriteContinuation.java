/*
 * Resumes a suspended AuthActions.signIn call: invokeSuspend stores the resume value in result,
 * sets bit 31 of label and re-enters signIn with two nulls and itself.
 */
package app.coroutine5;

import I7.m_2;
import app.adapter.AuthActions;

public final class WriteContinuation extends O7.c_2 {

    public final AuthActions delegate;
    public Object result;
    public int label;

    public WriteContinuation(AuthActions delegate, O7.c_2 continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object airHoleObj = this.delegate.signIn(null, null, this);
        // COROUTINE_SUSPENDED is passed back unchanged; any other value is wrapped in a new m_2.
        return airHoleObj == N7.a_2.COROUTINE_SUSPENDED ? airHoleObj : new m_2(airHoleObj);
    }
}
