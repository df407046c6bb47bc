/*
 * Continuation for DrmLicenseCallback.collectPlayerState. On resumption it stores the result, sets
 * the sign bit of label and calls collectPlayerState again with itself.
 */
package app.player3;

import coroutine.ContinuationImpl;

import drm.license.DrmLicenseCallback;

import app.coroutines.continuations.CoroutineSingletons;

public final class TargetContinuation extends ContinuationImpl {
    public final DrmLicenseCallback target;
    public Object result;
    public int label;

    public TargetContinuation(DrmLicenseCallback drmLicenseCallback, ContinuationImpl continuation) {
        super(continuation);
        this.target = drmLicenseCallback;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR keeps the lower bits of label as they are and only forces the sign bit on.
        this.label |= Integer.MIN_VALUE;
        // Passes back whatever collectPlayerState returned, suspension marker or value.
        return this.target.collectPlayerState(this);
    }
}
