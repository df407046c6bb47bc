/*
 * Resumes a suspended ManifestLoader.refresh call on its owner. It stores the incoming result and
 * sets the top bit of resultLabel, keeping the lower bits. It then calls refresh again with this
 * object as the only non-null argument; the other fields are neither read nor written here.
 */
package app.manifest;

import app.cache.ChunkCache;
import app.cache.RequestContext;
import app.coroutine.Continuation;
import app.media.MediaSource;
import app.media.SegmentSource;

public final class ManifestRefreshContinuation extends Continuation {
    public final ManifestLoader owner;
    public Object result;
    public int resultLabel;

    // stateful fields
    public Object state;
    public ChunkCache request;
    public SegmentSource track;
    public MediaSource stream;
    public int position;
    public RequestContext player;

    public ManifestRefreshContinuation(ManifestLoader owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultLabel |= Integer.MIN_VALUE;
        return this.owner.refresh(null, null, null, null, null, this);
    }
}
