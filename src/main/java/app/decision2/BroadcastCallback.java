/*
 * Turns the outcome of a broadcast peer search into a SelectionResult on the waiting ResultHolder
 * and records metric events on the way. A non-empty peer id completes as peer_found. A null or
 * empty id completes as no_peer, still marked successful. Any error completes as an unsuccessful
 * "timeout" result, and a TimeoutException also raises the maxS4N counter in the PropertyStore. If
 * handling itself throws, the result is broadcast_error and the counter is raised too.
 */
package app.decision2;

import android.util.Log;

import app.concurrent.ResultHolder;
import app.listener.ResultListener;
import app.metrics.AnalyticsReporter;
import app.subscription3.ComposeHelpersKt;
import app.tasks.PropertyStore;

import telemetry.SelectionResult;

import java.util.concurrent.TimeoutException;

public final class BroadcastCallback implements ResultListener {
    public final String videoId;
    public final double segmentNumber;
    public final AnalyticsReporter metrics;
    public final ResultHolder callback;
    public final PropertyStore store;
    public final long timeoutMs;

    public BroadcastCallback(String videoId, double segmentNumber, AnalyticsReporter metrics,
                      ResultHolder callback, PropertyStore store, long timeoutMs) {
        this.videoId = videoId;
        this.segmentNumber = segmentNumber;
        this.metrics = metrics;
        this.callback = callback;
        this.store = store;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final void onResult(Object peerId, Throwable error) {
        ComposeHelpersKt.logVerbose(
            "DECISION",
            "[DECISION] Ending Broadcast for " + this.videoId + " segment " + this.segmentNumber
        );
        try {
            if (error == null) {
                this.metrics.recordEvent("broad");
                // BroadcastTask completes with "" when no peer could be reached, so that case
                // lands in the no_peer branch.
                if (peerId != null && !((String) peerId).isEmpty()) {
                    this.metrics.recordEvent("S4O+");
                    this.callback.complete(new SelectionResult((String) peerId, "broadcast", "peer_found", true));
                } else {
                    this.metrics.recordEvent("S4O-");
                    this.callback.complete(new SelectionResult("", "broadcast", "no_peer", true));
                }
            } else {
                if (error instanceof TimeoutException) {
                    this.metrics.recordEvent("S4N");
                    try {
                        // A missing counter counts as 0. Example: a stored value of 2 becomes 3,
                        // and 3 is then reported as S4N_max.
                        int currentCount = this.store.get("maxS4N") != null ? (Integer)this.store.get("maxS4N") : 0;
                        this.store.put(currentCount + 1, "maxS4N");
                        this.metrics.recordValue((Integer)this.store.get("maxS4N"), "S4N_max");
                    } catch (Exception ex) {
                        // Ignore metric recording error
                    }
                    ComposeHelpersKt.logDebug("Broadcast", "Broadcast timeout: " + this.timeoutMs + "ms");
                } else {
                    this.metrics.recordEvent("S4N");
                    ComposeHelpersKt.logVerbose("DECISION", "Broadcast error : " + error);
                }
                this.metrics.recordEvent("nobroad");
                // Timeouts and other errors both report the reason "timeout" with success false.
                this.callback.complete(new SelectionResult("", "broadcast", "timeout", false));
            }
        } catch (Exception callbackError) {
            ComposeHelpersKt.logError("DECISION", "Broadcast error : " + callbackError.getMessage() + " Trace: " + Log.getStackTraceString(callbackError));
            this.metrics.recordEvent("S4N");
            try {
                int currentCount = this.store.get("maxS4N") != null ? (Integer)this.store.get("maxS4N") : 0;
                this.store.put(currentCount + 1, "maxS4N");
                this.metrics.recordValue((Integer)this.store.get("maxS4N"), "S4N_max");
            } catch (Exception ex) {
                // Ignore metric recording error
            }
            this.callback.complete(new SelectionResult("", "broadcast", "broadcast_error", false));
        }
    }
}
