/*
 * Holds a suspended ManifestLoader.load call. When resumed, it records the incoming result, marks
 * its label and calls load again. The resumed call receives this object as its only non-null
 * argument.
 */
package app.manifest;

import app.cache.ChunkCache;
import app.cache.RequestContext;
import app.coroutine.Continuation;
import app.media.MediaSource;
import app.media.SegmentSource;
import app.model.Manifest;

public final class ManifestLoadContinuation extends Continuation {
    public final ManifestLoader owner;
    public Object result;
    public int resultLabel;

    // stateful fields
    public Object state;
    public ChunkCache request;
    public Manifest config;
    public SegmentSource track;
    public MediaSource stream;
    public int position;
    public RequestContext player;

    public ManifestLoadContinuation(ManifestLoader owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of resultLabel and keeps the lower bits unchanged.
        this.resultLabel |= Integer.MIN_VALUE;
        ManifestLoader loader = this.owner;
        // Every other argument is null, so only this object and its fields reach the resumed call.
        return ManifestLoader.load(loader, null, null, null, null, null, null, this);
    }
}
