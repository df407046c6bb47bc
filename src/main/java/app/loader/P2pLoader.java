/*
 * Fetches one media segment from a remote peer over the transport codec and blocks the calling
 * thread until the transfer ends. load registers the loader in P2pStorage under a random UUID and
 * sends a "fileRequest" message. It then polls the volatile running flag every 50 ms and pushes a
 * progress report about every 500 ms. reportProgress turns byte counts into TransferStats
 * snapshots, records time-to-first-byte figures and hands each snapshot to the listener. It stops
 * the request when the listener refuses it or a bare cancel arrives. stopRequest and
 * completeRequest both clear running, so load then returns null or the RequestResult built by
 * completeRequest.
 */
package app.loader;

import download2.StreamDownloader;

import app.result.RequestResult;
import app.http.PeerMessageCodec;

import telemetry.InputRequest;
import telemetry.MediaRequest;

import connection.ConnectionManager;

import app.metrics.AnalyticsReporter;
import app.metrics.PlayerStats;

import app.subscription3.ComposeHelpersKt;

import app.media2.NamedOption;

import app.media.MediaSession2;

import app.settings.GeneralSettings;
import app.settings.VariableSettings;

import app.decision2.AbonnementService;

import peerlist.PlaybackState;
import app.p2p.storage.P2pStorage;

import app.request.LoaderRequest;

import app.storage.CacheEntry;

import factory.CoreFactory;
import factory.P2PFactory;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class P2pLoader extends LoaderRequest {

    /**
     * Peer the request went to; it stays empty until load sends its message, and cancel addresses
     * the stop message to it.
     */
    public String peerId;

    /**
     * Key of this loader in the P2pStorage peers map, set in load and used by stopRequest and
     * completeRequest to unregister it.
     */
    public String uuid;

    /**
     * Volatile so that the wait loop in load sees the false written by stopRequest or
     * completeRequest on another thread and exits.
     */
    public volatile Boolean running;

    public InputRequest options;

    public StreamDownloader listener;

    public MediaRequest request;

    /**
     * Id returned when the fileRequest is sent; reportProgress drops any update whose id differs
     * from it.
     */
    public String requestId;

    public final HashMap attributes;

    public final CoreFactory loaderContext;

    public final PlaybackState downloader;

    /**
     * Time the first real data was seen, set by reportProgress or, failing that, by
     * completeRequest, which measures the logged transfer time from it.
     */
    public Date firstByteTime;

    public RequestResult response;

    /**
     * Latest progress snapshot; it starts as a default TransferStats with 1 of 2 bytes, the values
     * that mean no data yet.
     */
    public TransferStats lastStats;

    /**
     * Start of the requested byte range, or 0 when the request has no range.
     */
    public long startOffset;

    /**
     * Once true, reportProgress ignores every update and stopRequest skips its log line.
     */
    public boolean stopped;
    /**
     * Holds an AtomicBoolean typed as Object; cancel casts it and returns at once if it is already
     * set.
     */
    public final Object cancelled = new AtomicBoolean(false);
    /**
     * Date the latest load began, typed as Object and cast back to Date where snapshots and the
     * result are built.
     */
    public Object startDate;
    public long nextOffset;
    public final HashMap pendingChunks = new HashMap();

    public P2pLoader(CoreFactory context, StreamDownloader listener) {
        super(1);
        this.peerId = "";
        this.requestId = "";
        this.uuid = "";
        this.running = Boolean.FALSE;
        this.attributes = new HashMap();
        this.startOffset = 0;
        this.stopped = false;
        this.loaderContext = context;
        // Throws NullPointerException when context is null, before its p2pService field is read.
        context.getClass();
        this.downloader = context.p2pService;
        this.listener = listener;
        this.lastStats = new TransferStats();
    }

    @Override
    public final void cancel() {
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.cancelled;
        // Only the first cancel sends the stop message; later calls do nothing.
        if (atomicBoolean.get()) {
            return;
        }
        atomicBoolean.set(true);
        PeerMessageCodec codec = this.loaderContext.p2pService.p2pFactory.transportService;
        // A failure to send is only logged; stopRequest below still runs, so the loop in load ends
        // and load returns null.
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("type", "fileRequestStop");
            hashMap.put("requestID", this.requestId);
            codec.sendMessage(peerId, new JSONObject(hashMap), null);
        } catch (Exception e) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error while sending fileRequestStop message : ", e, "DOWNLOADER");
        }
        stopRequest();
    }

    @Override
    public final RequestResult load(MediaRequest request, InputRequest threadContext) {
        // Start of the request; it becomes the startTime of every snapshot and of the
        // RequestResult.
        this.startDate = new Date();
        this.running = Boolean.TRUE;
        this.request = request;
        this.options = threadContext;
        CoreFactory core = this.loaderContext;
        GeneralSettings settings = core.playbackSession;
        P2PFactory p2p = core.p2pService.p2pFactory;
        PeerMessageCodec codec = p2p.transportService;
        P2pStorage storage = (P2pStorage) p2p.eventRegistry.c;
        storage.getClass();
        String uuid = UUID.randomUUID().toString();
        // Registered under a fresh random key so this loader can be found in storage and later
        // removed by unregisterLoader.
        storage.peers.put(uuid, this);
        ComposeHelpersKt.logVerbose("EVENTS_P2P", "[EventsP2PLoader] P2P Loader registered for events. Number registered :  " + storage.peers.size());
        this.uuid = uuid;
        PlaybackState downloader = this.downloader;
        ComposeHelpersKt.logInfo("DOWNLOADER", "Start P2P request for " + request.mediaType + " segment " + BigDecimal.valueOf(request.index).toPlainString() + " " + request.id + " (from " + request.peerId + " to me " + downloader.p2pFactory.peerManager.uuid + ")");
        core.preferences.trackRequest(request.peerId, request.mediaType, request.index, request.quality, "start");
        HashMap hashMap = new HashMap();
        hashMap.put("type", "fileRequest");
        hashMap.put("videoID", settings.sessionId);
        hashMap.put("segmentNumber", request.index);
        hashMap.put("quality", request.quality);
        hashMap.put("mediaType", request.mediaType);
        hashMap.put("storageUrl", threadContext.storageUrl);
        // Joins the first dash-separated part of the remote peer's id and of this node's id, e.g.
        // "ab-1" and "cd-2" give "ab|cd".
        hashMap.put("meshID", request.peerId.split("-")[0] + "|" + downloader.p2pFactory.peerManager.uuid.split("-")[0]);
        // Only ranged requests send a range map and move startOffset and nextOffset to the range
        // start.
        if (request.range != null) {
            HashMap hashMap2 = new HashMap();
            hashMap2.put("start", request.range.start);
            hashMap2.put("end", request.range.end);
            hashMap.put("range", hashMap2);
            this.startOffset = request.range.start;
            this.nextOffset = this.startOffset;
        }
        ComposeHelpersKt.logDebug("DOWNLOADER", "Begin P2P request for " + request.mediaType + " segment " + request.index);
        NamedOption value = codec.sendMessage(request.peerId, new JSONObject(hashMap), null);
        // Runs before requestId is replaced, so the report carries the current requestId (empty on
        // a first load) and matches. The cancelled status with a non-empty reason takes the branch
        // that revokes the subscription and hands the listener a zero-byte snapshot with that
        // reason.
        if (!value.enabled) {
            reportProgress(this.requestId, 0L, 0L, "cancelled", "fileRequestNotSent", -1);
        }
        // Later progress reports are matched against this id.
        this.requestId = value.value;
        this.peerId = request.peerId;
        // Uses nanoTime so the 500 ms spacing is not affected by wall-clock changes.
        long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
        // Blocks until stopRequest or completeRequest clears running; interruptions are swallowed,
        // so an interrupt does not end the wait.
        while (this.running) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
            }
            TimeUnit timeUnit = TimeUnit.NANOSECONDS;
            // With 50 ms sleeps this fires about every tenth pass. It re-sends the last snapshot's
            // counts with an empty status, so the listener is asked again and can stop the
            // request.
            if (timeUnit.toMillis(System.nanoTime()) - millis >= 500) {
                String str = this.requestId;
                TransferStats transferStats = this.lastStats;
                reportProgress(str, transferStats.getBytesReceived(), transferStats.totalBytes, "", "", -1);
                millis = timeUnit.toMillis(System.nanoTime());
            }
        }
        // This is null after stopRequest, or the RequestResult built by completeRequest.
        return this.response;
    }

    public final void reportProgress(String id, long bytesReceived, long totalBytes, String status, String reason, int priority) {
        CoreFactory core = this.loaderContext;
        AnalyticsReporter reporter = core.mediaCache;
        P2pStorage storage = core.p2pService.p2pFactory.signalingChannel;
        // Updates for another request id, or updates that arrive after the request stopped, are
        // dropped.
        if (id.equals(this.requestId) && !this.stopped) {
            if (this.firstByteTime == null) {
                ComposeHelpersKt.logVerbose("DOWNLOADER", "In request  " + this.requestId + " Bytes received" + bytesReceived + "/" + totalBytes);
                // A total of -1 means unknown and falls back to the last snapshot's total. Only a
                // total above the default 2 counts, e.g. -1 with a last total of 2 leaves
                // firstByteTime unset.
                if ((totalBytes > -1 ? totalBytes : this.lastStats.totalBytes) > 2) {
                    this.firstByteTime = new Date();
                }
            }
            // Any status without "cancelled" is a normal progress update.
            if (!status.contains("cancelled")) {
                TransferStats transferStats = new TransferStats();
                transferStats.startTime = (Date) this.startDate;
                new Date();
                // A -1 for either count means unknown; the value is taken from the last snapshot,
                // or from the defaults 1 and 2 that mark no data.
                if (bytesReceived > -1) {
                    transferStats.bytesReceived = bytesReceived;
                } else if (this.lastStats != null) {
                    transferStats.bytesReceived = this.lastStats.getBytesReceived();
                } else {
                    transferStats.bytesReceived = 1;
                }
                if (totalBytes > -1) {
                    transferStats.totalBytes = totalBytes;
                } else if (this.lastStats != null) {
                    transferStats.totalBytes = this.lastStats.totalBytes;
                } else {
                    transferStats.totalBytes = 2;
                }
                transferStats.priority = priority;
                // Read before lastStats is replaced; it is true while the previous snapshot had at
                // most one byte.
                boolean firstData = this.lastStats == null || this.lastStats.getBytesReceived() <= 1;
                this.lastStats = transferStats;
                // This runs only on the first update with more than one byte, so the durations
                // recorded below hold the time to first byte.
                if (transferStats.getBytesReceived() > 1 && transferStats.endTime == null && firstData) {
                    transferStats.endTime = new Date();
                    long durationMillis = transferStats.getDurationMillis();
                    PlayerStats stats = reporter.findStats(this.request.url);
                    if (stats != null) {
                        stats.lastResumeTime = durationMillis;
                    }
                    try {
                        // The peer's flags pick which PlayerStats field gets the time to first
                        // byte: index, then order, then rank, then priority, and the first equal
                        // to 1 wins. If none is 1, nothing is stored.
                        CacheEntry peer = storage.getPeer(this.peerId);
                        if (peer.index == 1) {
                            long durationMillis2 = transferStats.getDurationMillis();
                            PlayerStats stats2 = reporter.findStats(this.request.url);
                            if (stats2 != null) {
                                stats2.totalPlayTime = durationMillis2;
                            }
                        } else if (peer.order == 1) {
                            long durationMillis3 = transferStats.getDurationMillis();
                            PlayerStats stats3 = reporter.findStats(this.request.url);
                            if (stats3 != null) {
                                stats3.startTimeMs = durationMillis3;
                            }
                        } else if (peer.rank == 1) {
                            long durationMillis4 = transferStats.getDurationMillis();
                            PlayerStats stats4 = reporter.findStats(this.request.url);
                            if (stats4 != null) {
                                stats4.lastQualityTime = durationMillis4;
                            }
                        } else if (peer.priority == 1) {
                            long durationMillis5 = transferStats.getDurationMillis();
                            PlayerStats stats5 = reporter.findStats(this.request.url);
                            if (stats5 != null) {
                                stats5.lastStallTime = durationMillis5;
                            }
                        }
                    } catch (Exception e) {
                        // A failed peer lookup only skips these figures; the update still reaches
                        // the listener.
                        ComposeHelpersKt.logVerbose("P2PLoader", "Error while getting ttfb");
                    }
                }
                // Marks mediaCache active, with the current time, on any update carrying real
                // data.
                if (transferStats.getBytesReceived() > 1) {
                    AnalyticsReporter diff = core.mediaCache;
                    diff.getClass();
                    diff.lastReportTime = new Date();
                    diff.active = true;
                }
                StreamDownloader callback = this.listener;
                // A null listener counts as a refusal, as does a false return; either one stops
                // the request.
                if (callback != null ? !callback.onRequestProgress(this.request.id, transferStats) : true) {
                    ComposeHelpersKt.logDebug("DOWNLOADER", "False reportResult while downloading in P2P rejecting request");
                    stopRequest();
                }
            } else if (!status.contains("cancelled") || reason.isEmpty()) {
                ComposeHelpersKt.logDebug("DOWNLOADER", "Request " + id + " cancelled in onDownloadProgress");
                stopRequest();
            } else {
                // A cancel with a reason revokes the subscription to the requesting peer and
                // refreshes scores, then sends a final snapshot carrying the reason. The
                // listener's return value is not checked here.
                ComposeHelpersKt.logDebug("DOWNLOADER", "Cancelling P2P request " + id + " for a reason : " + reason);
                try {
                    core.p2pService.p2pFactory.messageQueue.cancelSubscription(this.request.peerId);
                    core.p2pService.p2pFactory.scoreService.refresh();
                } catch (Exception e2) {
                    com.draribex.plugin.core.CoreUtilsKt.appendStackTrace(e2, new StringBuilder("Error revoking abonnement after cancelling request Trace: "), "DOWNLOADER");
                }
                TransferStats transferStats2 = new TransferStats();
                transferStats2.startTime = (Date) this.startDate;
                new Date();
                if (bytesReceived > -1) {
                    transferStats2.bytesReceived = bytesReceived;
                } else if (this.lastStats != null) {
                    transferStats2.bytesReceived = this.lastStats.getBytesReceived();
                } else {
                    transferStats2.bytesReceived = 1;
                }
                if (totalBytes > -1) {
                    transferStats2.totalBytes = totalBytes;
                } else if (this.lastStats != null) {
                    transferStats2.totalBytes = this.lastStats.totalBytes;
                } else {
                    transferStats2.totalBytes = 2;
                }
                this.lastStats = transferStats2;
                if (transferStats2.getBytesReceived() > 1 && transferStats2.endTime == null) {
                    transferStats2.endTime = new Date();
                }
                if (transferStats2.getBytesReceived() > 1) {
                    AnalyticsReporter diff2 = core.mediaCache;
                    diff2.getClass();
                    diff2.lastReportTime = new Date();
                    diff2.active = true;
                }
                transferStats2.reason = reason;
                StreamDownloader callback = this.listener;
                if (callback != null) {
                    callback.onRequestProgress(this.request.id, transferStats2);
                }
            }
        }
    }

    public final void stopRequest() {
        // Logs only on the first stop; the rest of the method runs on every call.
        if (!this.stopped) {
            ComposeHelpersKt.logInfo("DOWNLOADER", "Stop P2P Request for " + this.request.mediaType + " segment " + BigDecimal.valueOf(this.request.index).toPlainString() + " " + this.request.id + " (from " + this.request.peerId + " to me " + this.downloader.p2pFactory.peerManager.uuid);
        }
        // Unregister failures are ignored so that the fields below are still reset.
        try {
            ((P2pStorage) this.loaderContext.p2pService.p2pFactory.eventRegistry.c).unregisterLoader(this.uuid);
        } catch (Exception e) {
        }
        // Cleared before running drops, so load, once released, returns null.
        this.response = null;
        this.running = Boolean.FALSE;
        this.stopped = true;
        // With the listener dropped, no further snapshots are delivered to it.
        this.listener = null;
    }

    public final void completeRequest(byte[] data, Date timestamp) {
        // data must be non-null since its length is read; the result spans startDate to the given
        // timestamp.
        this.response = new RequestResult((Date) this.startDate, timestamp, data.length, data);
        // Falls back to now when no progress report set it, so the time below is the gap between
        // this call and timestamp.
        if (this.firstByteTime == null) {
            this.firstByteTime = new Date();
        }
        // Example: first byte at 1,200 ms and timestamp at 2,000 ms give 800 ms in the log line.
        long time = timestamp.getTime() - this.firstByteTime.getTime();
        CoreFactory core = this.loaderContext;
        ((P2pStorage) core.p2pService.p2pFactory.eventRegistry.c).unregisterLoader(this.uuid);
        ComposeHelpersKt.logInfo("DOWNLOADER", "End P2P request for " + this.request.mediaType + " segment " + BigDecimal.valueOf(this.request.index).toPlainString() + " " + this.requestId + " (from " + this.request.peerId + " to me " + this.downloader.p2pFactory.peerManager.uuid + " in " + time + ")");
        ConnectionManager connectionManager = core.preferences;
        MediaRequest mediaRequest = this.request;
        connectionManager.trackRequest(mediaRequest.peerId, mediaRequest.mediaType, mediaRequest.index, mediaRequest.quality, "start");
        core.mediaCache.recordStep("S50");
        VariableSettings settings = core.reporter;
        // Runs only with isOver set and adaptive mode on. A subscription to the requesting peer is
        // requested just when the reporter is seekable and no peer is subscribed yet.
        if (this.options.isOver && settings.adaptiveEnabled) {
            MediaSession2 service = core.p2pService.p2pFactory.blacklistService;
            MediaRequest mediaRequest2 = this.request;
            String requestingPeerId = mediaRequest2.peerId;
            P2PFactory p2pFactory = service.factory;
            if (p2pFactory.coreFactory.reporter.seekable) {
                AbonnementService messageQueue = p2pFactory.messageQueue;
                if (messageQueue.getSubscribedPeers().isEmpty()) {
                    messageQueue.requestSubscription(requestingPeerId);
                }
            }
            ComposeHelpersKt.logDebug("DOWNLOADER", "Abonnement forced for " + this.request.peerId + " in P2P request");
            core.mediaCache.recordStep("S5O_ab");
        }
        // Clearing running releases load, which then returns the response built at the top.
        this.stopped = true;
        this.running = Boolean.FALSE;
        this.listener = null;
    }

    /**
     * Same blocking behaviour as load.
     */
    @Override
    public final RequestResult fetch(MediaRequest request, InputRequest threadContext) {
        return load(request, threadContext);
    }
}
