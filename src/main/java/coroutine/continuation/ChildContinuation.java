/*
 * Holds the resume state for a suspending loadItem call and re-enters loadItem with itself when
 * resumed.
 */
package coroutine.continuation;

import app.adapter.ItemRepositoryUseCase;

import coroutineimpl.ContinuationImpl;

import app.coroutines.continuations.CoroutineSingletons;

import lang.ResultHolder;

public final class ChildContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ItemRepositoryUseCase body;

    public ChildContinuation(ItemRepositoryUseCase itemRepositoryUseCase, ContinuationImpl completion) {
        super(completion);
        this.body = itemRepositoryUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption; for example label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        Object loadItem = this.body.loadItem(null, this);
        // The suspended marker passes through unchanged; any other value is wrapped in a
        // ResultHolder.
        if (loadItem == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return loadItem;
        }
        return new ResultHolder(loadItem);
    }
}
