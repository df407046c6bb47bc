/*
 * Resumes a suspended AuthActions.signOut call: invokeSuspend stores the resume value, marks label
 * and re-enters signOut with itself, wrapping any result but COROUTINE_SUSPENDED in m_2.
 */
package app.coroutine5;

import I7.m_2;
import app.adapter.AuthActions;

public final class UpdateContinuation extends O7.c_2 {

    public final AuthActions delegate;
    public Object result;
    public int label;

    public UpdateContinuation(AuthActions delegate, O7.c_2 continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only bit 31, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        Object airHoleObj = this.delegate.signOut(this);
        return airHoleObj == N7.a_2.COROUTINE_SUSPENDED ? airHoleObj : new m_2(airHoleObj);
    }
}
