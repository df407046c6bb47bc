/*
 * Resumes a suspended ManifestStore.resolve call. It stores the incoming result, sets the top bit
 * of resultLabel, and calls resolve again on its owner with only this object.
 */
package app.manifest;

import app.coroutine.Continuation;

public final class ManifestResolveContinuation extends Continuation {
    public final ManifestStore owner;
    public ManifestLoader loaded;
    public Object result;
    public int resultLabel;

    public ManifestResolveContinuation(ManifestStore owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultLabel |= Integer.MIN_VALUE;
        return this.owner.resolve(this);
    }
}
