/*
 * Resumable state for ContentFetcher.loadEpisodes: each resume stores the value, flags label and
 * re-enters loadEpisodes with null and zero arguments and itself as continuation.
 */
package app.coroutine6;

import I7.Result;
import N7.CoroutineSingletons;

/**
 * Suspend-function state for some loader.
 */
public final class LoadPageContinuation extends O7.ContinuationImpl {

    public int label;

    public Object result;

    public final ContentFetcher source;

    public LoadPageContinuation(ContentFetcher s, O7.ContinuationImpl completion) {
        super(completion);
        this.source = s;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        Object r = source.loadEpisodes(null, 0, 0, this);
        // A second suspension passes the marker up unchanged; any finished value is wrapped in a
        // new Result.
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return r;
        }
        return new Result(r);
    }
}
