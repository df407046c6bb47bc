/*
 * Loads one media segment through the loader and records the outcome on that segment's progress
 * entry. The entry is found through the session's progress record, which is looked up by session
 * id in the controller's concurrent map. On success the result is stored. A null result, an
 * HttpStatusException or any other failure marks the entry released and unfinished and attaches
 * the error. When the progress record or the entry is missing, the failure is signalled instead on
 * the StreamDownloader, through its pending count, peer flag, reinit flag or finished flag. Each
 * path that reaches the end returns true, so callers read the outcome from the progress entry, not
 * from the return value.
 */
package download2;

import download.DownloadController;

import app.result.RequestResult;

import telemetry.CurrentRequestsProgress;
import telemetry.RequestProgression;
import telemetry.MediaRequest;

import app.subscription3.ComposeHelpersKt;

import errors.HttpStatusException;

import app.request.LoaderRequest;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public final class SegmentDownloadTask implements Callable {
    /**
     * Its sessionId selects the progress record, and the failure paths below write its counters
     * and flags.
     */
    public StreamDownloader request;
    public DownloadController requestTable;
    public MediaRequest segment;
    public LoaderRequest cache;

    @Override
    public final Object call() {
        try {
            // Lets the HttpStatusException handler compile; the loader can throw it undeclared
            if (false) {
                throw (HttpStatusException) null;
            }
            // The lookup is repeated below. If the record is removed in between, requireNonNull
            // throws, and the Throwable handler reports that failure.
            CurrentRequestsProgress requestTabInfos = (CurrentRequestsProgress) ((ConcurrentHashMap) this.requestTable.sparseIndex).get(this.request.sessionId);

            if (requestTabInfos != null) {
                CurrentRequestsProgress currentInfos = (CurrentRequestsProgress) ((ConcurrentHashMap) this.requestTable.sparseIndex).get(this.request.sessionId);
                RequestResult responseResult = this.cache.load(this.segment, Objects.requireNonNull(currentInfos).request);
                HashMap progressMap = requestTabInfos.progressMap;

                if (progressMap != null) {
                    RequestProgression progression = (RequestProgression) progressMap.get(this.segment.id);

                    if (progression != null) {
                        // released is set on success and on every failure path that finds the
                        // entry, while finished separates success from failure.
                        progression.released = true;

                        if (responseResult != null) {
                            progression.finished = true;
                            progression.result = responseResult;
                        } else {
                            progression.finished = false;
                            progression.error = new Exception("Error : loader result is null");
                        }
                    }
                }
            }
        } catch (HttpStatusException httpError) {
            ComposeHelpersKt.logError("DOWNLOADER", "Error while downloading in HTTP for " + this.segment.mediaType + " segment " + this.segment.index);
            ComposeHelpersKt.logDebug("DOWNLOADER", "Error details :  " + httpError.getMessage());
            httpError.printStackTrace();
            CurrentRequestsProgress tabId = (CurrentRequestsProgress) ((ConcurrentHashMap) this.requestTable.sparseIndex).get(this.request.sessionId);

            if (tabId != null) {
                HashMap progressMap = tabId.progressMap;

                if (progressMap != null) {
                    RequestProgression requestInfos = (RequestProgression) progressMap.get(this.segment.id);

                    if (requestInfos != null) {
                        requestInfos.released = true;
                        requestInfos.finished = false;
                        // HTTP failures go into listener rather than error, which keeps them apart
                        // from the generic failures handled below.
                        requestInfos.listener = httpError;
                    }
                }
            }
        } catch (Throwable failure) {
            ComposeHelpersKt.logError("DOWNLOADER", "Error in downloading thread for " + this.segment.mediaType + " segment " + this.segment.index);

            CurrentRequestsProgress tabInfos = (CurrentRequestsProgress) ((ConcurrentHashMap) this.requestTable.sparseIndex).get(this.request.sessionId);
            if (tabInfos != null) {
                HashMap progressMap = tabInfos.progressMap;
                if (progressMap != null) {
                    RequestProgression progression = (RequestProgression) progressMap.get(this.segment.id);
                    if (progression != null) {
                        progression.released = true;
                        progression.finished = false;
                        progression.error = new Exception(failure.getMessage());
                    } else {
                        // No entry for this segment: count the failure and ask for a re-init
                        ++this.request.pendingCount;
                        ComposeHelpersKt.logError("DOWNLOADER",  "Error while downloading but no request with currentID array sending signal to reinit download");
                        // Example: with maxParallelRequests of 3, the third failure of this kind
                        // raises pendingCount to 3 and disables the peer, while needsReinit is set
                        // on every such failure.
                        if (this.request.pendingCount >= this.request.maxParallelRequests) {
                            ComposeHelpersKt.logWarning("DOWNLOADER", "Forcing HTTP to download segment after to many failed");
                            this.request.peerDisabled = true;
                        }

                        this.request.needsReinit = true;
                    }
                } else {
                    ComposeHelpersKt.logError("DOWNLOADER",  "Error while downloading but no requests array sending signal to reinit download");
                    // Unlike the missing-entry case above, this branch checks pendingCount without
                    // raising it.
                    if (this.request.pendingCount >= this.request.maxParallelRequests) {
                        ComposeHelpersKt.logWarning("DOWNLOADER", "Forcing HTTP to download segment after too many failed");
                        this.request.peerDisabled = true;
                    }

                    this.request.needsReinit = true;
                }
            } else {
                // With no progress record for the session, the downloader is marked finished and
                // no reinit is requested.
                ComposeHelpersKt.logVerbose("DOWNLOADER",  "Error while downloading no request found");
                this.request.finished = true;
            }
        }

        return true;
    }
}
