/*
 * Base class for a loader of one sub-request. Subclasses implement fetch, and load passes straight
 * to it. stop sets the stopped flag and then calls cancel. release calls cancel and then clears
 * requestDate. cancel does nothing unless a subclass overrides it.
 */
package app.request;

import app.result.RequestResult;
import java.io.IOException;
import telemetry.InputRequest;
import telemetry.MediaRequest;

/** A loader of one sub-request of a segment: over HTTP from a CDN, or from a peer. */
public abstract class LoaderRequest {
    public final int kind;
    public Object requestDate;

    public LoaderRequest(int kind) {
        this.kind = kind;
    }

    public LoaderRequest() {
        this(0);
    }

    public abstract RequestResult fetch(MediaRequest mediaRequest, InputRequest request) throws IOException;

    public RequestResult load(MediaRequest mediaRequest, InputRequest request) throws IOException {
        return fetch(mediaRequest, request);
    }

    public void cancel() {
    }

    public void release() {
        cancel();
        requestDate = null;
    }

    /**
     * The field is declared as Object but is always created as an AtomicBoolean, and stop casts it
     * back before setting it.
     */
    public final Object stopped = new java.util.concurrent.atomic.AtomicBoolean(false);

    public void stop() {
        ((java.util.concurrent.atomic.AtomicBoolean) stopped).set(true);
        cancel();
    }
}
