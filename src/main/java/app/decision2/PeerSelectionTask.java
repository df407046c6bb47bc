/*
 * Chooses which peer to ask for a segment and delivers the choice as a SelectionResult. If any
 * subscribed peer is known, it takes the first of the sorted list and completes at once. Otherwise
 * it may start an abonnement test for video, then submits a BroadcastTask with its own
 * ResultHolder. It schedules a timeout on that holder and attaches a BroadcastCallback that turns
 * the broadcast outcome into the final result. Any unexpected exception completes with
 * executor_error.
 */
package app.decision2;

import android.util.Log;

import app.concurrent.Call;
import app.concurrent.ResultHolder;
import app.concurrent.Schedulers;
import app.concurrent.TimeoutTask;
import app.media.MediaSession2;
import app.metrics.AnalyticsReporter;
import app.settings.VariableSettings;
import app.storage.CacheEntry;
import app.subscription3.ComposeHelpersKt;
import app.tasks.PropertyStore;

import factory.CoreFactory;
import factory.P2PFactory;

import telemetry.SelectionResult;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PeerSelectionTask implements Runnable {
    public final MediaSession2 context;
    public final String mediaType;
    public final double segmentNumber;
    public final int quality;
    public final String videoId;
    public final long timeoutMs;
    public final ResultHolder callback;

    public PeerSelectionTask(final MediaSession2 context, final ResultHolder callback, final String mediaType, final double segmentNumber,
                      final long timeoutMs, final String videoId, final int quality) {
        this.context = context;
        this.callback = callback;
        this.mediaType = mediaType;
        this.segmentNumber = segmentNumber;
        this.timeoutMs = timeoutMs;
        this.videoId = videoId;
        this.quality = quality;
    }

    @Override
    public final void run() {
        try {
            Thread.currentThread().setName("GetPeerToAsk");
            P2PFactory p2pFactory = context.factory;
            CoreFactory core = p2pFactory.coreFactory;
            AnalyticsReporter metrics = core.mediaCache;
            AbonnementService abonnementService = p2pFactory.messageQueue;
            VariableSettings variableSettings = core.reporter;
            PropertyStore store = core.storageCustomDecision;
            ArrayList subscribedPeers = abonnementService.getSubscribedPeers();
            // Subscribed peers take priority over broadcasting. Because the list is sorted, the
            // same peer wins while the set is unchanged.
            if (subscribedPeers.size() > 0) {
                ComposeHelpersKt.logVerbose("DECISION", "Selected by abo : " + ((CacheEntry) subscribedPeers.get(0)).key);
                metrics.recordEvent("abo");
                metrics.recordEvent("S3O");
                String peerId = ((CacheEntry) subscribedPeers.get(0)).key;
                callback.complete(new SelectionResult(peerId, "abo", "", true));
            } else {
                // The test runs only for video segments, and only while the settings say it has
                // not been done.
                if (mediaType.equals("video") && !variableSettings.abonnementTested) {
                    try {
                        context.testAbonnement();
                    } catch (Exception e) {
                        ComposeHelpersKt.logError("DECISION", "Error while testing abonnement : " + e.getMessage());
                        // A failed test completes the callback with an unsuccessful abo result.
                        // Execution still continues to the broadcast below.
                        callback.complete(new SelectionResult("", "abo", "", false));
                    }
                }
                metrics.recordEvent("S3N");
                ComposeHelpersKt.logVerbose("DECISION", "Beginning Broadcast for " + mediaType + " segment " + segmentNumber
                        + "with timeout :  " + timeoutMs + "ms");
                try {
                    // The connected-peer count is recorded as NBCo. If getting it fails, selection
                    // still goes ahead.
                    metrics.recordValue(context.factory.signalingChannel.getConnectedPeers().size(), "NBCo");
                } catch (Exception e) {
                    // Connection count is optional
                }
                ResultHolder broadcastResult = new ResultHolder();
                BroadcastTask broadcastTask = new BroadcastTask(context, videoId, mediaType, segmentNumber, quality, broadcastResult);
                // The task is submitted before the timeout is scheduled, so it may already have
                // completed by the check below.
                context.executor.submit(broadcastTask);
                TimeUnit unit = TimeUnit.MILLISECONDS;
                // Fail the broadcast result after the timeout unless it is already done
                if (broadcastResult.result == null) {
                    TimeoutTask timeoutTask = new TimeoutTask(broadcastResult);
                    // The timeout fires on the shared scheduler after timeoutMs milliseconds.
                    // Example: a value of 1500 fires 1.5 s after scheduling.
                    ScheduledFuture timeoutFuture = Schedulers.scheduler.schedule(timeoutTask, timeoutMs, unit);
                    // The scheduled future is handed to a Call listener on the same holder.
                    broadcastResult.addListener(new Call(timeoutFuture));
                }
                // This listener completes the outer callback, whether the broadcast succeeds,
                // finds nobody, or ends in an error.
                broadcastResult.addListener(new BroadcastCallback(mediaType, segmentNumber, metrics, callback, store, timeoutMs));
            }
        } catch (Exception e) {
            ComposeHelpersKt.logError("PEER_SELECTION",
                    "Error in getPeersToAsk executor: " + e.getMessage() + " Trace: " + Log.getStackTraceString(e));
            callback.complete(new SelectionResult("", "", "executor_error", false));
        }
    }
}
