/*
 * Resumes a suspended ManifestLoader.parse call. It stores the incoming result, sets the top bit
 * of resultLabel, and calls parse again with only this object.
 */
package app.manifest;

import app.coroutine.Continuation;

public final class ManifestParseContinuation extends Continuation {
    public final ManifestLoader owner;
    public ManifestStore loader;
    public Object result;
    public int resultLabel;

    public ManifestParseContinuation(ManifestLoader owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultLabel |= Integer.MIN_VALUE;
        return this.owner.parse(null, this);
    }
}
