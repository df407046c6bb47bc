/*
 * Resume state for a suspending saveAll call: on resumption it stores the result and calls saveAll
 * again with itself.
 */
package coroutine.continuation;

import app.adapter.ItemDataSource;

import coroutineimpl.ContinuationImpl;

import app.coroutines.continuations.CoroutineSingletons;

import lang.ResultHolder;

public final class ProxyContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ItemDataSource body;

    public ProxyContinuation(ItemDataSource itemDataSource, ContinuationImpl completion) {
        super(completion);
        this.body = itemDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks a resumption; for example 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        Object saveAll = this.body.saveAll(null, this);
        if (saveAll == CoroutineSingletons.COROUTINE_SUSPENDED) {
            // Suspension is returned as is, and any other result is wrapped.
            return saveAll;
        }
        return new ResultHolder(saveAll);
    }
}
