/*
 * Resumable state for ContentFetcher.fetchContentList, re-entering that method with null and zero
 * arguments and itself as continuation each time it resumes.
 */
package app.coroutine6;

import I7.Result;
import N7.CoroutineSingletons;

/**
 * Suspend-function state for some loader.
 */
public final class PlaybackContinuation extends O7.ContinuationImpl {

    public int label;

    public Object result;

    public final ContentFetcher source;

    public PlaybackContinuation(ContentFetcher s, O7.ContinuationImpl completion) {
        super(completion);
        this.source = s;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR keeps the low bits of label, which hold the step reached, and sets only the sign bit.
        this.label |= 0x80000000;
        Object r = source.fetchContentList(null, 0, null, this);
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return r;
        }
        return new Result(r);
    }
}
