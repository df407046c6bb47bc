/*
 * Resumes a suspended FlowBuilder.build call. It records the incoming result, sets the top bit of
 * resultLabel, then calls build with this object as the only non-null argument. It has no owner,
 * and the remaining fields are not touched here.
 */
package app.manifest;

import app.cache.RequestContext;
import app.coroutine.Continuation;
import app.flow.FlowBuilder;
import app.media.MediaSource;
import app.media.SegmentSource;

import java.util.List;

public final class ManifestStoreContinuation extends Continuation {
    public Object result;
    public int resultLabel;
    public ManifestHolder source;
    public SegmentSource track;
    public MediaSource stream;
    public int count;
    public int position;
    public RequestContext player;
    public List chunks;

    public ManifestStoreContinuation(app.coroutine2.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultLabel |= Integer.MIN_VALUE;
        return FlowBuilder.build(null, null, null, null, this);
    }
}
