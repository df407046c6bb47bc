/*
 * Tracks one MediaRequest being loaded, with its LoaderRequest, TransferStats progress,
 * RequestResult, finished state and error. release tears these down in a fixed order: loader,
 * progress, result, request. It clears the objects in place before dropping them, so any other
 * holder of the same progress, result or request object sees it blanked.
 */
package telemetry;

import app.loader.TransferStats;

import app.request.LoaderRequest;

import app.result.RequestResult;

import errors.HttpStatusException;

import com.draribex.plugin.adapters.base.AdapterUtilsKt;

public final class RequestProgression {
    public MediaRequest request;
    public boolean released;
    public LoaderRequest loader;
    public TransferStats progress;
    public RequestResult result;
    public boolean finished;
    public Exception error;
    public HttpStatusException listener;

    public final LoaderRequest getLoader() {
        return this.loader;
    }

    public final TransferStats getProgress() {
        return this.progress;
    }

    public final MediaRequest getRequest() {
        return this.request;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final void release() {
        try {
            // Only the loader gets its own release call before its reference is dropped; the other
            // three objects are cleared field by field here.
            if (this.loader != null) {
                this.loader.release();
                this.loader = null;
            }
            if (this.progress != null) {
                TransferStats localProgress = this.progress;
                // Each clearing step has its own try, so a failure there is logged and the
                // remaining steps still run. Only an exception outside them, such as one from
                // loader.release, skips the rest.
                try {
                    localProgress.startTime = null;
                    localProgress.endTime = null;
                    localProgress.bytesReceived = 0;
                    localProgress.totalBytes = 0;
                    localProgress.priority = 0;
                    localProgress.reason = null;
                } catch (Exception ex) {
                    AdapterUtilsKt.logError(ex,
                            new StringBuilder("Error releasing TransferStats resources: "),
                            "P2P_LOADER_REQUEST_PROGRESSION");
                }
                this.progress = null;
            }
            if (this.result != null) {
                RequestResult localResult = this.result;
                try {
                    localResult.connections = null;
                    localResult.startDate = null;
                    if (localResult.endDate != null) {
                        localResult.endDate = null;
                    }
                    localResult.byteCount = 0;
                } catch (Exception ex) {
                    AdapterUtilsKt.logError(ex,
                            new StringBuilder("Error releasing DraribexRequestResult resources: "),
                            "QUANTEE_REQUEST_RESULT");
                }
                this.result = null;
            }
            // This blanks the shared MediaRequest, so its getTag afterwards reads "[0|null]".
            if (this.request != null) {
                MediaRequest localRequest = this.request;
                try {
                    if (localRequest.range != null) {
                        localRequest.range = null;
                    }
                    localRequest.startDate = null;
                    localRequest.mediaType = null;
                    localRequest.serverType = null;
                    localRequest.url = null;
                    localRequest.peerId = null;
                    localRequest.index = 0.0;
                    localRequest.quality = 0;
                    localRequest.id = 0;
                } catch (Exception ex) {
                    com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing DraribexRequest resources: ",
                            ex, "DRARIBEX_REQUEST");
                }
                this.request = null;
            }
            // The flags and the error are cleared last, so a released instance reads as unfinished
            // with no error.
            this.released = false;
            this.finished = false;
            this.error = null;
            this.listener = null;
        } catch (Exception ex) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing DraribexRequestProgression resources: ",
                    ex, "QUANTEECREQUESTPROGRESSION");
        }
    }
}
