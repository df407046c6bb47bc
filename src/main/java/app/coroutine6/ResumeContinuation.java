/*
 * Resumable state for PlayingContentFactory.fetchPlaylist; invokeSuspend stores the resumed value,
 * flags label and calls fetchPlaylist again with itself as continuation.
 */
package app.coroutine6;

import I7.Result;
import N7.CoroutineSingletons;

/**
 * Suspend-function state for some loader.
 */
public final class ResumeContinuation extends O7.ContinuationImpl {

    public int label;

    public Object result;

    public final PlayingContentFactory source;

    public ResumeContinuation(PlayingContentFactory s, O7.ContinuationImpl completion) {
        super(completion);
        this.source = s;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        Object r = source.fetchPlaylist(null, 0, null, this);
        // If fetchPlaylist suspends again the suspension marker is returned as is; otherwise its
        // value is wrapped in a new Result.
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return r;
        }
        return new Result(r);
    }
}
