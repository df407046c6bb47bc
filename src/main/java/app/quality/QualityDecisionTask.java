/*
 * Runs the decision step after a segment request ends. Type 0 only logs. Any other type, given a
 * finished video request, updates the shared PeerConfig's bandwidth estimate, sendable-segment
 * ratio and downloaded duration. It then decides whether to send a group request through the peer
 * connection pool and which request keys to blacklist. The property store's "lastGroupRequest"
 * time and "missedTargetQuality" counter carry state between calls, and the analytics reporter's
 * active and paused flags gate one branch.
 */
package app.quality;

import blacklist.Blacklist;
import app.decision.DecisionMakerBase;
import app.result.RequestResult;
import app.metrics.AnalyticsReporter;
import connection.ConnectionManager;
import peerlist.PlaybackState;
import app.settings.GeneralSettings;
import app.settings.VariableSettings;
import app.storage.PeerConfig;
import core.Source;
import app.subscription3.ComposeHelpersKt;
import app.tasks.PropertyStore;
import download2.DownloadState;
import factory.CoreFactory;
import factory.P2PFactory;
import telemetry.ClientReport;
import telemetry.CurrentRequestsProgress;
import telemetry.InputRequest;
import telemetry.RequestProgression;

import android.text.TextUtils;

import java.util.AbstractMap;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public final class QualityDecisionTask extends DecisionMakerBase {
    /**
     * 0 selects the log-only passthrough path; every other value runs the full decision.
     */
    public final int type;

    public QualityDecisionTask(int i) {
        this.type = i;
    }

    /**
     * Reads many collaborators from factory. It writes into PeerConfig, the property store, the
     * blacklist and the reporter, so later calls see its effects.
     */
    @Override
    public final void updateStatus(CurrentRequestsProgress progress, DownloadState downloadState, CoreFactory factory) {
        switch (this.type) {
            case 0:
                ComposeHelpersKt.logVerbose("DECISION", "Passthrough End decision for request " + progress.request.url);
                return;
            default:
                ComposeHelpersKt.logVerbose("DECISION", "Starting ACMECAST end decision for " + progress.request.mediaType + " segment " + progress.request.index);
                P2PFactory P2PFactory = factory.p2pService.p2pFactory;
                PeerConfig peerConfig = P2PFactory.peerManager;
                Source appUtils = (Source) P2PFactory.coreFactory.decisionEngine.manifest;
                InputRequest inputRequest = progress.request;
                PlaybackState playbackState = P2PFactory.peerListService;
                GeneralSettings generalSettings = factory.playbackSession;
                VariableSettings variableSettings = factory.reporter;
                // Captured before this segment's duration is added below.
                int previousDuration = peerConfig.downloadedDuration;
                PropertyStore propertyStore = factory.storageCustomDecision;
                if (inputRequest.mediaType.equals("video")) {
                    // An unfinished download changes nothing, not even the segment index.
                    if (downloadState.finished) {
                        int numberInDownloadGroup = inputRequest.quality;
                        peerConfig.videoSegmentIndex = inputRequest.index;
                        long throughputSum = 0;
                        int fromServer = 0;
                        // Sums the throughput of every non-storage request that has a result, and
                        // sets fromServer if any of them came from "server". Each addition is
                        // truncated back to long. Example: a peer at 400,000 plus a server at
                        // 600,000 gives 1,000,000 with fromServer 1.
                        for (Map.Entry item : (Set<Map.Entry>) progress.progressMap.entrySet()) {
                            RequestProgression requestProgression = (RequestProgression) item.getValue();
                            if (!requestProgression.request.serverType.equals("storage")) {
                                RequestResult vhttpEgressConnection2 = requestProgression.result;
                                if (vhttpEgressConnection2 != null) {
                                    throughputSum = (long) (((double) throughputSum) + vhttpEgressConnection2.throughput());
                                }
                                if (requestProgression.request.serverType.equals("server")) {
                                    fromServer = 1;
                                }
                            }
                            requestProgression.request.serverType.equals("peer");
                        }
                        // Only when a server contributed is uploadTotal replaced and the estimate
                        // recomputed as sampleRate times 80% of the sum. With a sum of 1,000,000
                        // and sampleRate 1.0, that gives 800,000. Otherwise the previous estimate
                        // stays.
                        if (fromServer != 0) {
                            double weightedThroughput = (peerConfig.uploadTotal = throughputSum) * 0.8d;
                            peerConfig.estimatedBitrate = generalSettings.sampleRate * weightedThroughput;
                        }
                        ComposeHelpersKt.logInfo("DECISION", "Getting Manifest Bitrate for: " + inputRequest.period + " " + inputRequest.adaptation + " " + inputRequest.quality + " " + inputRequest.mediaType);
                        // Without a manifest source, the manifest bitrate falls back to 3000.
                        long readValue = appUtils != null ? appUtils.readValue(inputRequest.adaptation, inputRequest.period, inputRequest.mediaType, inputRequest.quality) : 3000;
                        double estimatedBitrate = peerConfig.estimatedBitrate;
                        double manifestBitrate = (double) readValue;
                        String groupKey = "";
                        // Divides the estimate by the manifest bitrate, floors the result to two
                        // decimals and caps it at cacheExpiry. Example: 800,000 / 300,000 =
                        // 2.666…, which becomes 2.66. A zero manifest bitrate with a positive
                        // estimate gives infinity, so the cap wins.
                        double min = Math.min(Math.floor((estimatedBitrate / manifestBitrate) * 100.0d) / 100.0d, variableSettings.cacheExpiry);
                        // A non-positive sampleRate leaves sendableSegments and the reported rate
                        // untouched, but currentBitrate is still updated.
                        if (generalSettings.sampleRate > 0.0d) {
                            peerConfig.sendableSegments = min;
                            ConnectionManager connectionManager2 = factory.preferences;
                            if (connectionManager2.isReady()) {
                                connectionManager2.report.rate = min;
                            }
                        }
                        peerConfig.currentBitrate = manifestBitrate;
                        ComposeHelpersKt.logVerbose("DECISION", "Current sendable segments : " + peerConfig.sendableSegments);
                        ComposeHelpersKt.logVerbose("DECISION", "Current bitrate : " + peerConfig.currentBitrate);
                        // The sum is truncated to int on every call, so the fraction is lost each
                        // time. Three segments of 2.5 accumulate 2, 4, 6 rather than 7.5.
                        int downloadedDuration = (int) (((double) previousDuration) + inputRequest.duration);
                        peerConfig.downloadedDuration = downloadedDuration;
                        ComposeHelpersKt.logVerbose("DECISION", "Current video duration downloaded  : " + peerConfig.downloadedDuration);
                        ComposeHelpersKt.logVerbose("DECISION", "Group verification");
                        PeerConfig peerConfig2 = factory.p2pService.p2pFactory.peerManager;
                        // put takes the value first and the key second, as its other uses here
                        // show. This resets the missed counter when the target quality was hit
                        // while a group id is set.
                        if (numberInDownloadGroup == peerConfig2.targetQuality && !TextUtils.isEmpty(peerConfig2.groupId)) {
                            factory.storageCustomDecision.put(0, "missedTargetQuality");
                        }
                        Blacklist blacklistStorage2 = factory.p2pService.p2pFactory.blacklistStorage;
                        blacklistStorage2.refresh();
                        Date date = (Date) propertyStore.get("lastGroupRequest");
                        // Entered only when a previous group request time is recorded and more
                        // than 25,000 ms old.
                        if (propertyStore.get("lastGroupRequest") != null && new Date().getTime() - date.getTime() > 25000) {
                            // With no peers, an update is forced and the current request key is
                            // blacklisted with the current time.
                            if (playbackState.getPeers().isEmpty()) {
                                peerConfig.forceUpdate = true;
                                String requestKey = factory.p2pService.getRequestKey();
                                blacklistStorage2.entries.put(requestKey, new Date());
                            } else if (playbackState.getPeers().size() > 5 || new Date().getTime() - ((Date) (propertyStore.entries.containsKey("lastGroupRequest") ? propertyStore.entries.get("lastGroupRequest") : new Date())).getTime() <= 30000) {
                                AnalyticsReporter analyticsReporter = factory.mediaCache;
                                // An update is forced here only while the reporter is neither
                                // active nor paused. groupKey keeps the key blacklisted in this
                                // branch.
                                if (!analyticsReporter.active && !analyticsReporter.paused) {
                                    peerConfig.forceUpdate = true;
                                    groupKey = factory.p2pService.getRequestKey();
                                    String requestKey2 = factory.p2pService.getRequestKey();
                                    blacklistStorage2.entries.put(requestKey2, new Date());
                                }
                            } else {
                                // One to five peers with more than 30,000 ms elapsed force an
                                // update without blacklisting anything.
                                peerConfig.forceUpdate = true;
                            }
                        }
                        factory.mediaCache.getClass();
                        AnalyticsReporter analyticsReporter2 = factory.mediaCache;
                        analyticsReporter2.getClass();
                        Date currentDate3 = new Date();
                        // The reporter flags are cleared only after the group check above, so a
                        // reset first matters on a later call. With intervalSeconds 10, paused
                        // clears once more than 10,000 ms have passed since lastSendTime, and
                        // active clears the same way against lastReportTime.
                        long time = currentDate3.getTime() - analyticsReporter2.lastSendTime.getTime();
                        int missedCount = 0;
                        if (time > analyticsReporter2.intervalSeconds * 1000L) {
                            analyticsReporter2.paused = false;
                        }
                        if (currentDate3.getTime() - analyticsReporter2.lastReportTime.getTime() > analyticsReporter2.intervalSeconds * 1000L) {
                            analyticsReporter2.active = false;
                        }
                        // && binds tighter than ||. A request is sent when the quality differs
                        // from the target while a non-empty request key exists, or whenever
                        // forceUpdate is set.
                        if (numberInDownloadGroup != peerConfig.targetQuality && !TextUtils.isEmpty(factory.p2pService.getRequestKey()) || peerConfig.forceUpdate) {
                            Object missed = propertyStore.get("missedTargetQuality");
                            if (missed != null) {
                                missedCount = ((Integer) missed).intValue();
                            }
                            // Adds this segment's duration to the missed counter; the counter goes
                            // back to 0 once the request is sent below.
                            propertyStore.put(Double.valueOf(((double) missedCount) + inputRequest.duration), "missedTargetQuality");
                            if (peerConfig.estimatedBitrate == 0.0d) {
                                // Uses integer division: a sum of 9,000,000 gives 3,000,000, while
                                // 60,000,000 hits the 15,000,000 cap.
                                peerConfig.estimatedBitrate = (double) Math.min(throughputSum / 3, 15000000);
                            }
                            ComposeHelpersKt.logVerbose("DECISION", "Estimated upload bandwith : " + peerConfig.estimatedBitrate + "bps");
                            int quality = inputRequest.quality;
                            variableSettings.bufferSize = quality;
                            PlaybackState P2PFactory2 = factory.p2pService;
                            double uploadTotal = peerConfig.uploadTotal;
                            double uploadBitrate = 0.0d;
                            // The advertised upload bitrate stays 0 unless the playback session
                            // allows sending.
                            if (factory.playbackSession.shouldSend(factory)) {
                                uploadBitrate = peerConfig.estimatedBitrate;
                            }
                            double segmentIndex = factory.p2pService.p2pFactory.peerManager.videoSegmentIndex;
                            blacklistStorage2.refresh();
                            String[] array = (String[]) ((AbstractMap) blacklistStorage2.entries).keySet().toArray(new String[0]);
                            P2PFactory P2PFactory3 = P2PFactory2.p2pFactory;
                            // Blacklisted keys go to peers only when the core reporter is enabled;
                            // otherwise an empty array is sent.
                            if (P2PFactory3.coreFactory.reporter.enabled) {
                                P2PFactory3.peerConnectionPool.sendGroupRequest(readValue, quality, uploadBitrate, uploadTotal, segmentIndex, array);
                            } else {
                                P2PFactory3.peerConnectionPool.sendGroupRequest(readValue, quality, uploadBitrate, uploadTotal, segmentIndex, new String[0]);
                            }
                            // The key is dropped from the blacklist only when it is blank
                            int length = groupKey.length();
                            // Steps through groupKey one code point at a time, so a surrogate pair
                            // counts once. The first non-whitespace code point ends the loop with
                            // no removal.
                            int offset = 0;
                            while (true) {
                                if (offset < length) {
                                    int codePointAt = groupKey.codePointAt(offset);
                                    if (!Character.isWhitespace(codePointAt)) {
                                        break;
                                    }
                                    offset += Character.charCount(codePointAt);
                                } else {
                                    blacklistStorage2.refresh();
                                    if (blacklistStorage2.entries.containsKey(groupKey)) {
                                        try {
                                            blacklistStorage2.entries.remove(groupKey);
                                        } catch (Exception unused) {
                                        }
                                    }
                                    break;
                                }
                            }
                            // After sending, the missed counter resets, the send time is recorded
                            // for the staleness checks above, and forceUpdate is cleared.
                            propertyStore.put(0, "missedTargetQuality");
                            propertyStore.put(new Date(), "lastGroupRequest");
                            peerConfig.forceUpdate = false;
                        }
                        // Covers two cases: a downloaded duration of at least 5 with a null
                        // request key, or an empty key while caching is enabled. This can run in
                        // the same call as the request above.
                        if ((downloadedDuration >= 5 && factory.p2pService.getRequestKey() == null) || (factory.p2pService.getRequestKey() != null && factory.p2pService.getRequestKey().isEmpty() && factory.playbackSession.cacheEnabled)) {
                            ComposeHelpersKt.logVerbose("DECISION", "Sending initial group request");
                            if (peerConfig.estimatedBitrate == 0.0d) {
                                // This estimate is a third of the throughput sum, capped at 15,000,000.
                                peerConfig.estimatedBitrate = (double) Math.min(throughputSum / 3, 15000000);
                            }
                            ComposeHelpersKt.logVerbose("DECISION", "Estimated upload bandwith : " + peerConfig.estimatedBitrate + "bps");
                            int initialQuality = inputRequest.quality;
                            variableSettings.bufferSize = initialQuality;
                            PlaybackState p2pService2 = factory.p2pService;
                            double initialUpload = 0.0d;
                            if (generalSettings.shouldSend(factory)) {
                                initialUpload = peerConfig.estimatedBitrate;
                            }
                            double initialTotal = peerConfig.uploadTotal;
                            double initialSegmentIndex = factory.p2pService.p2pFactory.peerManager.videoSegmentIndex;
                            // Both branches below send an empty key array, so no blacklist entries
                            // go out with the initial request.
                            String[] noKeys = new String[0];
                            P2PFactory initialFactory = p2pService2.p2pFactory;
                            if (initialFactory.coreFactory.reporter.enabled) {
                                initialFactory.peerConnectionPool.sendGroupRequest(readValue, initialQuality, initialUpload, initialTotal, initialSegmentIndex, noKeys);
                            } else {
                                initialFactory.peerConnectionPool.sendGroupRequest(readValue, initialQuality, initialUpload, initialTotal, initialSegmentIndex, new String[0]);
                            }
                            // Unlike the branch above, this one updates neither the missed counter
                            // nor lastGroupRequest; the new Date is discarded.
                            peerConfig.forceUpdate = false;
                            new Date();
                        }
                    }
                } else if (inputRequest.mediaType.equals("audio")) {
                    // For audio, only the segment index is recorded, with no bandwidth or group
                    // logic.
                    peerConfig.audioSegmentIndex = inputRequest.index;
                }
                // Logged on every non-passthrough call, including unfinished and non-video
                // requests.
                ComposeHelpersKt.logVerbose("DECISION", "Ending ACMECAST end decision for " + progress.request.mediaType + " segment " + progress.request.index);
                return;
        }
    }
}
