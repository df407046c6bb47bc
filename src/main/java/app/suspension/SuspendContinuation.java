/*
 * A continuation that re-enters MultiAdapter.fetch with itself and keeps the resumed value in
 * result.
 */
package app.suspension;

import I7.m_2;

import O7.c_2;

import app.adapter.MultiAdapter;

public final class SuspendContinuation extends c_2 {
    public final MultiAdapter scope;
    public Object result;
    public int label;

    public SuspendContinuation(MultiAdapter scope, c_2 continuation) {
        super(continuation);
        this.scope = scope;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low 31 bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        Object r = this.scope.fetch(null, null, null, this);
        // Any outcome other than N7.a_2.COROUTINE_SUSPENDED is wrapped in an I7.m_2.
        return r == N7.a_2.COROUTINE_SUSPENDED ? r : new m_2(r);
    }
}
