/*
 * Decides, for an audio or video segment download in progress, whether to abort the transfer at a
 * given slot of the request's progress map, and records counters about that choice. getSegments
 * dispatches on mode: mode 0 only logs and returns null, and any other mode runs evaluateSegment.
 * evaluateSegment scans the progress map, estimates a segment duration, tests buffer and transfer
 * stats against multiples of that duration, and stops the loader when no server-served entry
 * exists and a rule fires. It then sends "stop" notifications, may blacklist the source and queue
 * it for disconnection, and sorts the outcome by stored ranges. The "maxS6O" counter in the shared
 * property store carries over between calls.
 */
package app.download;

import app.tasks.PropertyStore;

import blacklist.Blacklist;

import app.decision.DecisionMakerBase;

import telemetry.CurrentRequestsProgress;
import telemetry.InputRequest;
import telemetry.RequestProgression;

import android.util.Log;

import connection.ConnectionManager;

import core.Source;
import app.subscription3.ComposeHelpersKt;

import dash.DashManifest;

import app.segments.TrackInfo;

import hls.HlsSource;

import app.metrics.AnalyticsReporter;

import app.settings.GeneralSettings;
import app.settings.VariableSettings;

import app.media2.Range;

import app.decision2.AbonnementService;

import app.storage.MediaStorage;

import cache.MediaKind;

import factory.CoreFactory;
import factory.DownloadUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProgressDecider extends DecisionMakerBase {
    /**
     * Set once in the constructor; 0 selects passthrough in getSegments, and every other value
     * selects full evaluation.
     */
    public final int mode;

    public ProgressDecider(int mode) {
        super();
        this.mode = mode;
    }

    /**
     * progress carries the parent request and a map of RequestProgression entries keyed by
     * Integer; index picks the entry that every rule is judged on and that is stopped. Any
     * exception inside the main block is caught, so callers always get the list back.
     */
    private final ArrayList evaluateSegment(CurrentRequestsProgress progress, int index, CoreFactory coreFactory) {
        ArrayList loadList = new ArrayList<>();
        // Ids blacklisted during this call; they are disconnected only after the main block,
        // whether or not it finished.
        ArrayList<String> removalQueue = new ArrayList<>();
        try {
            ComposeHelpersKt.logVerbose("DOWNLOAD_PROGRESS", "Download progress for " + progress.getRequest().getMediaType() + " segment " + progress.getRequest().getIndex());
            AnalyticsReporter mediaCache = coreFactory.getMediaCache();
            GeneralSettings playbackSession = coreFactory.getPlaybackSession();
            VariableSettings variableSettings = coreFactory.getReporter();
            PropertyStore globalStorage = coreFactory.getStorageCustomDecision();
            // Any other media type skips the whole evaluation, leaving both lists empty.
            if (progress.getRequest().getMediaType().equals("video") || progress.getRequest().getMediaType().equals("audio")) {
                InputRequest inputRequest = progress.getRequest();
                // Read once; guardRule and inactivityDl both compare against this value.
                double bufferLength = coreFactory.getBufferService().getCurrentBuffer();
                ComposeHelpersKt.logVerbose("DOWNLOAD_PROGRESS", "Download progress for " + progress.getRequest().getMediaType() + " segment " + progress.getRequest().getIndex() + " bufferLength: " + bufferLength);
                boolean distributorActive = false;
                RequestProgression request = null;
                // Stays true while no request is served by the server
                boolean withoutServer = true;
                // The scan records two facts over all entries: whether any is served by "server",
                // and whether a server entry is both released and finished.
                Iterator iterator = progress.getProgressMap().entrySet().iterator();
                while (iterator.hasNext()) {
                    // The loop scans every entry for server use. Afterwards request is set to the
                    // entry at index, so every rule below is judged on that entry. A missing entry
                    // leaves it null.
                    request = (RequestProgression) ((Map.Entry) iterator.next()).getValue();
                    if (request.getRequest().serverType.equals("server")) {
                        withoutServer = false;
                    }
                    if (request.released && request.isFinished() && request.getRequest().serverType.equals("server")) {
                        distributorActive = true;
                    }
                }
                request = (RequestProgression) progress.getProgressMap().get(index);
                // A finished server entry makes withoutServer false, so in that case this stop is
                // the only action taken; the rule path below is skipped.
                if (distributorActive) {
                    ComposeHelpersKt.logDebug("DOWNLOAD_PROGRESS", "Terminate P2P requests for " + progress.getRequest().getMediaType() + " segment " + progress.getRequest().getIndex());
                    RequestProgression host = (RequestProgression) progress.getProgressMap().get(index);
                    if (host != null) {
                        // The loader is stopped only if the entry is not released and its
                        // AtomicBoolean flag is not already set, so a stopped loader is not
                        // stopped again.
                        if ((!host.released && !((AtomicBoolean) host.getLoader().stopped).get())) {
                            host.getLoader().stop();
                        }
                    }
                }
                // Default duration from the request; the block below can lower it.
                double segmentDuration = inputRequest.getDuration();
                try {
                    // A missing "video" ratio makes requireNonNull throw; the catch below logs it
                    // and segmentDuration keeps the request's own duration.
                    Double max = (Double) coreFactory.getPlaybackSession().getRatios().get("video");
                    java.util.Objects.requireNonNull(max);
                    // Only an exact ratio of 1.0 triggers the manifest-based estimate.
                    if (max.doubleValue() == 1.0) {
                        Source source = (Source) coreFactory.getDecisionEngine().manifest;
                        final ArrayList manifestBranch;
                        // A source named "mpd" is read as DASH by adaptation, period and quality;
                        // any other source is cast to HlsSource, and a failed cast is caught and
                        // logged below.
                        if (source.getName().equals("mpd")) {
                            DashManifest dash = (DashManifest) source;
                            long periodId = inputRequest.period;
                            int adaptationIndex = inputRequest.adaptation;
                            int qualityIndex = inputRequest.getQuality();
                            ArrayList segmentsData = dash.getSegmentUrls(adaptationIndex, periodId, qualityIndex);
                            manifestBranch = segmentsData;
                        } else {
                            HlsSource hls = (HlsSource) source;
                            int qualityIndex2 = inputRequest.getQuality();
                            String mediaType = inputRequest.getMediaType();
                            ArrayList segmentsData2 = hls.getSegmentList(qualityIndex2, mediaType);
                            manifestBranch = segmentsData2;
                        }
                        // Walks the last up to ten list entries, newest first. Size 15 gives
                        // indices 14 down to 5; size 3 gives 2 down to 0; an empty list gives
                        // loopStart -1, so the loop does not run.
                        int loopStart = manifestBranch.size() - 1;
                        int loopEnd = Math.max(manifestBranch.size() - 10, 0);
                        int iteration;
                        ArrayList<Double> timings = new ArrayList<>();
                        for (iteration = loopStart; iteration >= loopEnd; iteration = iteration - 1) {
                            // The height field of each TrackInfo is the value averaged here.
                            timings.add(Double.valueOf(((TrackInfo) manifestBranch.get(iteration)).height));
                        }
                        double average = 0.0d;
                        Iterator<Double> it = timings.iterator();
                        while (it.hasNext()) {
                            average += it.next().doubleValue();
                        }
                        double fallbackSegmentDuration = !timings.isEmpty() ? average / timings.size() : 0.0d;
                        // Example: heights 4, 4 and 6 average to 14/3 ≈ 4.67; with a request
                        // duration of 6 the result is 4.67. An empty list gives 0, and then every
                        // threshold product below is 0, so longRule fires as soon as elapsed time
                        // is above 0.
                        segmentDuration = Math.min(fallbackSegmentDuration, inputRequest.getDuration());
                    }
                } catch (Exception dataError) {
                    Exception dataEx = dataError;
                    ComposeHelpersKt.logDebug("DOWNLOAD_PROGRESS", "Error while getting segment duration " + dataEx.getMessage() + " Trace: " + Log.getStackTraceString(dataEx));
                }
                // Each of these four settings is a multiplier applied to segmentDuration to form a
                // threshold.
                double tuning = variableSettings.volume;
                double idleThreshold = variableSettings.speed;
                double stalledThreshold = variableSettings.targetLatency;
                double lowBitrateThreshold = variableSettings.maxLatency;
                // If no entry exists at index this throws, the outer catch logs it, and no rule is
                // evaluated.
                java.util.Objects.requireNonNull(request);
                int priorState;
                // priorState is 1 only when progress exists and carries a non-empty reason; that
                // alone is enough to enter the stop path.
                if (request.getProgress() == null || request.getProgress().reason.isEmpty()) {
                    priorState = 0;
                } else {
                    priorState = 1;
                }
                boolean guardRule;
                // Example: tuning 2 and segmentDuration 4 make any buffer under 8 fire guardRule.
                if (bufferLength < tuning * segmentDuration) {
                    guardRule = true;
                } else {
                    guardRule = false;
                }
                boolean hasDelayedWithPartial;
                // Fires only when at most 1 byte has arrived and elapsed time exceeds
                // stalledThreshold × segmentDuration, e.g. more than 12 with a multiplier of 3 and
                // a duration of 4.
                if (request.getProgress() == null || request.getProgress().getBytesReceived() > 1L || request.getProgress().elapsedSeconds() <= stalledThreshold * segmentDuration) {
                    hasDelayedWithPartial = false;
                } else {
                    hasDelayedWithPartial = true;
                }
                boolean inactivityDl;
                // Fires when at most 1 byte has arrived and the buffer is below idleThreshold ×
                // segmentDuration, e.g. under 6 with 1.5 and 4.
                if (request.getProgress() == null || request.getProgress().getBytesReceived() > 1L || bufferLength >= idleThreshold * segmentDuration) {
                    inactivityDl = false;
                } else {
                    inactivityDl = true;
                }
                boolean longRule;
                // Ignores bytes received; only elapsed time above lowBitrateThreshold ×
                // segmentDuration matters, e.g. above 8 with 2 and 4.
                if (request.getProgress() == null || request.getProgress().elapsedSeconds() <= lowBitrateThreshold * segmentDuration) {
                    longRule = false;
                } else {
                    longRule = true;
                }
                // Reads the transfer stats once; a failure is only logged
                try {
                    if (request.getProgress() != null) {
                        request.getProgress().getThroughput();
                    }
                    if (request.getProgress() != null) {
                        request.getProgress().elapsedSeconds();
                    }
                } catch (Exception timeEx) {
                    ComposeHelpersKt.logDebug("DOWNLOAD_PROGRESS", "Error getting timeLeft, duration, and/or bytes : " + timeEx.getMessage());
                }
                // Both conditions are needed: with any server-served entry in the map, nothing
                // below runs, whatever the rules say.
                if ((withoutServer) && (priorState != 0 || guardRule || inactivityDl || longRule || hasDelayedWithPartial)) {
                    try {
                        String reason;
                        // "no" stands for an absent reason and is excluded from the reason counter
                        // below.
                        if (priorState != 0) {
                            reason = request.getProgress().reason;
                        } else {
                            reason = "no";
                        }
                        double timeLeft;
                        // When progress is missing, the log uses -1, 1 and 0; the 1 byte matches
                        // the at-most-one-byte test used by the rules.
                        if (request.getProgress() != null) {
                            timeLeft = request.getProgress().getThroughput();
                        } else {
                            timeLeft = -1.0d;
                        }
                        long bytesLoaded;
                        if (request.getProgress() != null) {
                            bytesLoaded = request.getProgress().getBytesReceived();
                        } else {
                            bytesLoaded = 1L;
                        }
                        double elapsed;
                        if (request.getProgress() != null) {
                            elapsed = request.getProgress().elapsedSeconds();
                        } else {
                            elapsed = 0.0d;
                        }
                        // lowRule and mediumRule are written as constant false; only the four
                        // computed rules and the reason vary.
                        String str = "Rules : " + progress.getRequest().getMediaType() + " " + BigDecimal.valueOf(progress.getRequest().getIndex()).toPlainString() + "] guardRule: " + guardRule + ", guardDLRule: " + inactivityDl + ", lowRule: false, mediumRule: false, longRule: " + longRule + ", longDLRule: " + hasDelayedWithPartial + ", reason: " + reason + " ||| duration: " + elapsed + " ||| segmentDuration/bufferLength : " + segmentDuration + "/" + bufferLength + " ||| Time Left : " + timeLeft + " ||| Bytes Loaded ! " + bytesLoaded;
                        ComposeHelpersKt.logInfo("DOWNLOAD_PROGRESS", str);
                        ConnectionManager connectionManager = coreFactory.getPreferences();
                        RequestProgression request2 = (RequestProgression) progress.getProgressMap().get(index);
                        Objects.requireNonNull(request2);
                        // Arguments are the indexed entry's media type, then the parent request's
                        // media type, index and quality, with the action "stop".
                        connectionManager.notifyAction(request2.getRequest().getMediaType(), progress.getRequest().getMediaType(), progress.getRequest().getIndex(), progress.getRequest().getQuality(), "stop");
                        // Exactly one counter is bumped, the first match in the order guardDL,
                        // guard, long, longDL, then the reason. With both inactivityDl and
                        // guardRule true, only guardDLRule counts.
                        if (inactivityDl) {
                            mediaCache.increment("guardDLRule");
                        } else if (guardRule) {
                            mediaCache.increment("guardRule");
                        } else if (longRule) {
                            mediaCache.increment("longRule");
                        } else if (hasDelayedWithPartial) {
                            mediaCache.increment("longDLRule");
                        } else if (!reason.equals("no")) {
                            mediaCache.increment(reason);
                        }
                    } catch (Exception loggingEx) {
                        ComposeHelpersKt.logError("DOWNLOAD_PROGRESS", "Error getting timeLeft, duration, and/or bytes : " + loggingEx.getMessage());
                    }
                    if (priorState != 0) {
                        ComposeHelpersKt.logDebug("DOWNLOAD_PROGRESS", "Reason");
                    }
                    // S5N counts every decision that reached the stop path; the _b and _a variants
                    // split it by isOver().
                    mediaCache.increment("S5N");
                    try {
                        if (progress.getRequest().isOver()) {
                            mediaCache.increment("S5N_b");
                            // The best-peer update runs only for isOver() requests with
                            // adaptiveEnabled; any Throwable is logged, not rethrown.
                            if (variableSettings.adaptiveEnabled) {
                                coreFactory.getP2pService().p2pFactory.blacklistService.updateBestPeer();
                            }
                        } else {
                            mediaCache.increment("S5N_a");
                        }
                    } catch (Throwable ex5) {
                        ComposeHelpersKt.logError("DOWNLOAD_PROGRESS", "Error while seleting abo from broadcast " + ex5.getMessage());
                    }
                    try {
                        // S5N- counts stops where elapsed time already exceeds one segment
                        // duration.
                        if (request.getProgress() != null && request.getProgress().elapsedSeconds() > segmentDuration) {
                            mediaCache.increment("S5N-");
                            if (progress.getRequest().isOver()) {
                                mediaCache.increment("S5N-_b");
                            } else {
                                mediaCache.increment("S5N-_a");
                            }
                        }
                    } catch (Throwable ex6) {
                        ComposeHelpersKt.logError("DOWNLOAD_PROGRESS", "Error while addin S5N- metrics " + ex6.getMessage());
                    }
                    RequestProgression targetRequest = (RequestProgression) progress.getProgressMap().get(index);
                    java.util.Objects.requireNonNull(targetRequest);
                    // Same guard as the distributor branch: released or already stopped loaders
                    // are left alone.
                    if (!targetRequest.released) {
                        if (!((AtomicBoolean) targetRequest.getLoader().stopped).get()) {
                            targetRequest.getLoader().stop();
                        }
                    }
                    if (progress.getRequest().isOver()) {
                        mediaCache.increment("NBFail");
                    }
                    // For video only, the subscription keyed by the indexed entry's media type is
                    // cancelled and scores are refreshed.
                    if (Objects.equals(progress.getRequest().getMediaType(), "video")) {
                        AbonnementService subscriptionService = coreFactory.getP2pService().p2pFactory.messageQueue;
                        RequestProgression request3 = (RequestProgression) progress.getProgressMap().get(index);
                        java.util.Objects.requireNonNull(request3);
                        subscriptionService.cancelSubscription(request3.getRequest().getMediaType());
                        coreFactory.getP2pService().p2pFactory.scoreService.refresh();
                    }
                    MediaStorage rangeStorage = coreFactory.getP2pService().p2pFactory.sessionTracker;
                    MediaKind requestKind = DownloadUtils.toMediaKind(progress.getRequest().getMediaType());
                    String sessionId = coreFactory.getPlaybackSession().getSessionId();
                    RequestProgression rangeRequest = (RequestProgression) progress.getProgressMap().get(index);
                    java.util.Objects.requireNonNull(rangeRequest);
                    double segmentIndex = rangeRequest.getRequest().getIndex();
                    RequestProgression rangeRequest2 = (RequestProgression) progress.getProgressMap().get(index);
                    java.util.Objects.requireNonNull(rangeRequest2);
                    // Ranges stored for this segment index, quality, session and kind decide the
                    // branch below: null or empty leads to the S6O counters, non-empty to the S6N
                    // counters.
                    ArrayList<Range> ranges = rangeStorage.getRanges(segmentIndex, rangeRequest2.getRequest().quality, sessionId, requestKind);
                    // "invalid" marks the source directly; "disco" marks it only if, after a
                    // refresh, the blacklist already holds its id.
                    if (priorState != 0) {
                        boolean invalidPeer = request.getProgress().reason.equals("invalid");
                        if (!invalidPeer && request.getProgress().reason.equals("disco")) {
                            Blacklist blacklist = coreFactory.getP2pService().p2pFactory.blacklistStorage;
                            String peerId = ((RequestProgression) progress.getProgressMap().get(index)).getRequest().getMediaType();
                            blacklist.refresh();
                            invalidPeer = blacklist.entries.containsKey(peerId);
                        }
                        if (invalidPeer) {
                            try {
                                MediaStorage storage = coreFactory.getP2pService().p2pFactory.sessionTracker;
                                String sessionIdStr = playbackSession.getSessionId();
                                MediaKind kind;
                                // Accepts "video" in any letter case, with the e also allowed as é
                                // or É; everything else, "audio" included, maps to AUDIO.
                                if (progress.getRequest().getMediaType().matches("^(v|V)(i|I)(d|D)(e|E|\u00e9|\u00c9)(o|O)$")) {
                                    kind = MediaKind.VIDEO;
                                } else {
                                    kind = MediaKind.AUDIO;
                                }
                                int requestId = ((RequestProgression) progress.getProgressMap().get(index)).getRequest().quality;
                                RequestProgression failedRequest = (RequestProgression) progress.getProgressMap().get(index);
                                storage.clearSegment(failedRequest.getRequest().getIndex(), requestId, sessionIdStr, kind);
                                // Only a progress priority of 1 adds a dated blacklist entry and
                                // queues the id for disconnection at the end of the method.
                                if (request.getProgress() != null && request.getProgress().getPriority() == 1) {
                                    Blacklist blacklist = coreFactory.getP2pService().p2pFactory.blacklistStorage;
                                    String peerId = ((RequestProgression) progress.getProgressMap().get(index)).getRequest().getMediaType();
                                    blacklist.entries.put(peerId, new Date());
                                    removalQueue.add(((RequestProgression) progress.getProgressMap().get(Integer.valueOf(index))).getRequest().getMediaType());
                                }
                                // Sits in the same try, so an exception in any earlier step skips
                                // this invalidation.
                                coreFactory.getP2pService().p2pFactory.statsService.invalidateSubscription(playbackSession.getSessionId(), progress.getRequest().getMediaType(), ((RequestProgression) progress.getProgressMap().get(index)).getRequest().getIndex(), ((RequestProgression) progress.getProgressMap().get(index)).getRequest().quality);
                            } catch (Exception disconnectionEx) {
                                ComposeHelpersKt.logError("DL", "Error while removing invalid peer : " + disconnectionEx.getMessage());
                            }
                            // Set even when the try failed, so an invalid source always takes the
                            // empty-ranges branch.
                            ranges = null;
                        }
                    }
                    // && binds tighter than ||: the block is skipped if progress is completed, or
                    // if inactivityDl fired without guardRule while progress is inactive.
                    if (!(progress.completed || inactivityDl && !guardRule && !progress.isActive())) {
                        if (ranges == null || ranges.isEmpty()) {
                            mediaCache.increment("S6O");
                            try {
                                if (progress.getRequest().isOver()) {
                                    mediaCache.increment("S6O_b");
                                } else {
                                    mediaCache.increment("S6O_a");
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (request.getProgress() != null && request.getProgress().elapsedSeconds() > segmentDuration) {
                                    mediaCache.increment("S6O-");
                                    try {
                                        if (progress.getRequest().isOver()) {
                                            mediaCache.increment("S6O-_b");
                                        } else {
                                            mediaCache.increment("S6O-_a");
                                        }
                                    } catch (Exception e7) {
                                    }
                                }
                                int currentMax = 0;
                                // "maxS6O" lives in the shared store and grows across calls; put
                                // takes the value first, then the key. Absent, it reads 0 and
                                // stores 1, and S6O_max is then set to 1.
                                if (globalStorage.get("maxS6O") != null) {
                                    currentMax = ((Integer) globalStorage.get("maxS6O")).intValue();
                                }
                                // S6O- and this update share one try, so a failure in the S6O-
                                // check also skips this increment.
                                globalStorage.put(currentMax + 1, "maxS6O");
                                mediaCache.setValue((Integer) globalStorage.get("maxS6O"), "S6O_max");
                            } catch (Exception ex7) {
                            }
                            ComposeHelpersKt.logVerbose("DOWNLOAD_PROGRESS", " rules : " + progress.getRequest().getMediaType() + " " + progress.getRequest().getIndex() + " NO MISSING DATA");
                            // guardRule is tested before inactivityDl here, the reverse of the
                            // earlier chain, so a request firing both counts guardDLRule there but
                            // guardTotal here. longDLTotal is counted without a report.
                            if (guardRule) {
                                mediaCache.increment("guardTotal");
                                mediaCache.report("guardTotal");
                            } else if (inactivityDl) {
                                mediaCache.increment("guardDLTotal");
                                mediaCache.report("guardDLTotal");
                            } else if (longRule) {
                                mediaCache.increment("longTotal");
                                mediaCache.report("longTotal");
                            } else if (hasDelayedWithPartial) {
                                mediaCache.increment("longDLTotal");
                            } else {
                                mediaCache.increment("unknowTotal");
                                mediaCache.report("unknowTotal");
                            }
                        } else {
                            // Reached with non-empty stored ranges; a second "stop" notification
                            // is sent, and any failure in sending it is ignored.
                            ComposeHelpersKt.logVerbose("DOWNLOAD_PROGRESS", "[Rules : " + progress.getRequest().getMediaType() + " " + progress.getRequest().getIndex() + "] MISSING DATA");
                            try {
                                ConnectionManager connectionManager2 = coreFactory.getPreferences();
                                RequestProgression stopRequest = (RequestProgression) progress.getProgressMap().get(index);
                                Objects.requireNonNull(stopRequest);
                                connectionManager2.notifyAction(stopRequest.getRequest().getMediaType(), progress.getRequest().getMediaType(), progress.getRequest().getIndex(), progress.getRequest().getQuality(), "stop");
                            } catch (Exception stopEx) {
                            }
                            mediaCache.increment("S6N");
                            try {
                                if (progress.getRequest().isOver()) {
                                    mediaCache.increment("S6N_b");
                                } else {
                                    mediaCache.increment("S6N_a");
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (request.getProgress() != null && request.getProgress().elapsedSeconds() > segmentDuration) {
                                    mediaCache.increment("S6N-");
                                    if (progress.getRequest().isOver()) {
                                        mediaCache.increment("S6N-_b");
                                    } else {
                                        mediaCache.increment("S6N-_a");
                                    }
                                }
                            } catch (Exception e5) {
                            }
                            // Same order as the totals branch: guard first, and longDLPartial is
                            // counted without a report.
                            if (guardRule) {
                                mediaCache.increment("guardPartial");
                                mediaCache.report("guardPartial");
                            } else if (inactivityDl) {
                                mediaCache.increment("guardDLPartial");
                                mediaCache.report("guardDLPartial");
                            } else if (longRule) {
                                mediaCache.increment("longPartial");
                                mediaCache.report("longPartial");
                            } else if (hasDelayedWithPartial) {
                                mediaCache.increment("longDLPartial");
                            } else {
                                mediaCache.increment("unknowPartial");
                                mediaCache.report("unknowPartial");
                            }
                            for (Range range : ranges) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catches anything thrown in the evaluation, including a missing indexed entry, turns
            // it into trace text and does not rethrow.
            StringBuilder builder = new StringBuilder();
            com.google.android.gms.internal.atv_ads_framework.a_2.u(e, builder, " Trace: ");
            com.draribex.plugin.core.CoreUtilsKt.appendStackTrace(e, builder, "DOWNLOAD_PROGRESS");
        }
        if (!loadList.isEmpty()) {
            progress.markCompleted();
        }
        // Runs outside the try, so ids queued before a later exception are still disconnected.
        Iterator<String> mediaTypeIterator = removalQueue.iterator();
        while (mediaTypeIterator.hasNext()) {
            String target = mediaTypeIterator.next();
            coreFactory.getP2pService().p2pFactory.connectionMonitor.disconnectPeer(target);
        }
        return loadList;
    }

    /**
     * Entry point called with the progress snapshot; the returned list comes from evaluateSegment
     * unless mode is 0.
     */
    @Override // app.decision.DecisionMakerBase
    public final ArrayList getSegments(CurrentRequestsProgress progress, int index, CoreFactory coreFactory) {
        switch (this.mode) {
            case 0:
                ComposeHelpersKt.logVerbose("DECISION", "Beginning Passthrough progress decision for request " + progress.request.url);
                ComposeHelpersKt.logVerbose("DECISION", "Ending Passthrough progress decision for request " + progress.request.url);
                // Passthrough never evaluates, stops or counts anything; callers receive null, not
                // an empty list.
                return null;
            default:
                // Every non-zero mode gets the same full evaluation.
                return evaluateSegment(progress, index, coreFactory);
        }
    }
}
