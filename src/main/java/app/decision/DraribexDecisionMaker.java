/*
 * Chooses, for each media segment request, between fetching from the origin over HTTP and fetching
 * from a peer, and records analytics tags along the way. startDecision runs processDecision
 * synchronously. processDecision turns the buffer into a segment count and applies the forceHttp
 * checks before asking the blacklist service for a peer. endDecision turns the peer result into
 * one MediaRequest appended to the decisions list, which is then delivered through the payload.
 * Buffer figures, forceHttp and decisions live in instance fields, so they carry over between
 * calls on the same instance.
 */
package app.decision;

import static app.subscription3.ComposeHelpersKt.logDebug;
import static app.subscription3.ComposeHelpersKt.logError;
import static app.subscription3.ComposeHelpersKt.logVerbose;
import static factory.DownloadUtils.stackTraceOf;

import app.metrics.AnalyticsReporter;
import app.segments.TrackInfo;
import app.settings.GeneralSettings;
import app.settings.VariableSettings;
import app.storage.PeerConfig;
import app.tasks.PropertyStore;

import core.Source;

import payload.DrmTodayPayload;

import telemetry.InputRequest;
import telemetry.MediaRequest;
import telemetry.PeerResult;

import android.text.TextUtils;
import android.util.Log;

import dash.DashManifest;

import factory.CoreFactory;

import hls.HlsSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class DraribexDecisionMaker extends DecisionMakerBase {

    /**
     * Latest buffer reading from the buffer service, refreshed at the start of each
     * processDecision; it is 5.0 until the first call.
     */
    public Double currentBuffer;

    /**
     * When true, endDecision builds an origin request even if a peer was found. It is set by a
     * denied permission, a low buffer, no connected peers or a released request, and only the
     * constructor sets it to false.
     */
    public boolean forceHttp;

    /**
     * Buffer expressed in segments: currentBuffer divided by the averaged segment duration.
     */
    public double bufferLevel;

    /**
     * Threshold for bufferLevel. It is reloaded from appConfig.startBitrate on each call and set
     * to 0.9 when segmentDuration is 4.0 or less.
     */
    public double minBuffer;
    /**
     * Requests produced by endDecision. This list is what gets delivered, and only the error path
     * clears it.
     */
    public final ArrayList<MediaRequest> decisions;
    public final ScheduledExecutorService scheduler;

    public DraribexDecisionMaker() {
        currentBuffer = 5.00;
        bufferLevel = 1;
        minBuffer = 0.5;
        forceHttp = false;
        decisions = new ArrayList<>();
        this.scheduler = Executors.newScheduledThreadPool(1);
    }

    public final void endDecision(final InputRequest mr, final CoreFactory playerHandler, final PeerResult res) {
        final GeneralSettings sdm = playerHandler.getPlaybackSession();
        final PropertyStore storageCustomDecision = playerHandler.getStorageCustomDecision();
        final AnalyticsReporter analyticsDataHandler = playerHandler.getMediaCache();
        // PropertyStore.put takes the value first and the key second. Keys carry the media type,
        // so audio and video keep separate entries.
        storageCustomDecision.put(mr.getIndex(), "segmentNumber2" + mr.getMediaType());
        storageCustomDecision.put(res.getSelectedPeer(), "lastSelectedPeer" + mr.getMediaType());
        String.valueOf(mr.getOriginUrl());
        // A stored lastFailed entry for this media type makes endDecision throw. When called from
        // processDecision, that exception lands in the catch that delivers a plain origin request
        // instead.
        if (storageCustomDecision.get("lastFailed" + mr.getMediaType()) != null) {
            throw new ClassCastException();
        }
        // Tags why HTTP may be used: low buffer with no peer, low buffer only, or no peer only.
        // With bufferLevel above minBuffer and a peer id present, nothing is tracked.
        if (this.bufferLevel <= this.minBuffer && res.getPeerId() == null) {
            analyticsDataHandler.track("http_nob_nop");
        }
        else if (this.bufferLevel <= this.minBuffer) {
            analyticsDataHandler.track("http_nobuffer");
        }
        else if (res.getPeerId() == null) {
            analyticsDataHandler.track("http_nopeer");
        }
        logVerbose("DECISION", "Peer Selected : " + res.getPeerId() + ", Segment in buffer : " + this.bufferLevel + ", force HTTP : " + this.forceHttp);
        MediaRequest decision;
        // TextUtils.isEmpty is true for both null and empty strings, so a missing peer id, like
        // forceHttp, yields an origin request.
        if (TextUtils.isEmpty(res.getPeerId()) || this.forceHttp) {
            decision = new MediaRequest(mr.getMediaType(), mr.getIndex(), mr.getQuality(), mr.getOriginUrl().toString(), mr.getOriginUrl().toString(), mr.progressOutputStream);
            final Date d = new Date();
            logVerbose("DECISION", "HTTP Selected during end decision process for" + mr.getMediaType() + ", " + mr.getIndex() + " " + d);
            sdm.getClass();
        }
        else {
            // Peer form: the type argument "peer" and the chosen peer id take the place of the
            // second URL and the progress stream used by the HTTP form.
            decision = new MediaRequest(mr.getMediaType(), "peer", mr.getIndex(), mr.getQuality(), mr.getOriginUrl().toString(), res.getPeerId());
            final Date date = new Date();
            logVerbose("DECISION", "P2P Selected during end decision process for" + mr.getMediaType() + ", " + mr.getIndex() + " " + date);
        }
        this.decisions.add(decision);
    }

    /**
     * The nested try blocks split failures. An exception from the peer-count step onward is turned
     * into a single delivered origin request, while anything earlier reaches only the outer
     * Throwable catch.
     */
    public final void processDecision(CoreFactory playerHandler, InputRequest mr, DrmTodayPayload deferred, AtomicReference<Runnable> self) {
        try {
            final Source qm = (Source) (playerHandler.getDecisionEngine()).manifest;
            final PeerConfig ph = playerHandler.getP2pService().p2pFactory.peerManager;
            final GeneralSettings sdm = playerHandler.getPlaybackSession();
            final PropertyStore storageCustomDecision = playerHandler.getStorageCustomDecision();
            final AnalyticsReporter analyticsDataHandler = playerHandler.getMediaCache();
            final VariableSettings appConfig = playerHandler.getReporter();
            // The buffer is read fresh on every call. minBuffer is reset from config, so the 0.9
            // override below applies only to the current segment.
            this.currentBuffer = playerHandler.getBufferService().getCurrentBuffer();
            this.minBuffer = appConfig.startBitrate;
            logVerbose("DECISION", "Buffer registered for " + mr.getMediaType() + " segment " + mr.getIndex() + " : " + this.currentBuffer);
            double segmentDuration;
            try {
                ArrayList<TrackInfo> urls;
                // The manifest name picks the parser: "mpd" uses the DASH list keyed by
                // adaptation, period and quality, and anything else uses the HLS list keyed by
                // quality and media type.
                if (((Source)playerHandler.getDecisionEngine().manifest).getName().equals("mpd")) {
                    urls = ((DashManifest)qm).getSegmentUrls(mr.adaptation, mr.period, mr.getQuality());
                }
                else {
                    urls = ((HlsSource)qm).getSegmentUrls(mr.getQuality(), mr.getMediaType());
                }

                // average over the last ten segments, capped by the requested segment's duration
                int i = urls.size() - 1;
                double sumDurations = 0;
                int j = 0;
                // start limits the loop to at most ten entries. With 12 URLs, i runs from 11 down
                // to 2, j ends at 10, and the sum covers those entries' height fields.
                final int start = Math.max(urls.size()-10, 0);
                while (i >= start) {
                    ++j;
                    sumDurations = sumDurations + urls.get(i).height;
                    --i;
                }
                // Example: heights 4, 4 and 6 with a requested duration of 5 average to about
                // 4.67, which is below 5 and is kept.
                segmentDuration = Math.min(sumDurations * 1.0f / j, (float) mr.getDuration());
            } catch (final Exception e) {
                // Any failure getting or reading the segment list, such as a failed manifest cast,
                // falls back to the request's own duration.
                segmentDuration = mr.getDuration();
            }
            logVerbose("DECISION", "Segment duration compute for " + mr.getMediaType() + " segment " + mr.getIndex() + " : " + segmentDuration);
            // Example: a buffer of 10 over an average duration of 4.67 gives a bufferLevel of
            // about 2.14.
            this.bufferLevel = this.currentBuffer / segmentDuration;
            if (segmentDuration <= 4.0) {
                this.minBuffer = 0.9;
            }
            // Types other than audio and video skip peer selection and all statistics, and get an
            // origin request delivered at once.
            if (!mr.getMediaType().equals("audio") && !mr.getMediaType().equals("video")) {
                this.decisions.add(new MediaRequest(mr.getMediaType(), mr.getIndex(), mr.getQuality(), mr.getOriginUrl().toString(), mr.getOriginUrl().toString(), mr.progressOutputStream));
                deferred.deliver(this.decisions);
                return;
            }
            logVerbose("DECISION", "Init variables for " + mr.getMediaType() + " segment " + mr.getIndex());
            if (mr.getMediaType().equals("video")) {
                // Stores the current quality under a fixed key. For video it also stores the
                // bitrate value the manifest reports for that quality.
                playerHandler.getStorageCustomDecision().put(mr.getQuality(), "videoQuality");
                sdm.getClass();
                playerHandler.getStorageCustomDecision().put(((Source) playerHandler.getDecisionEngine().manifest).readValue(mr.adaptation, mr.period, mr.getMediaType(), mr.getQuality()), "videoBitrate");
            }
            else if (mr.getMediaType().equals("audio")) {
                playerHandler.getStorageCustomDecision().put(mr.getQuality(), "audioQuality");
            }

            boolean isAllowed = true;
            try {
                // The session decides from the URL and segment index whether peer delivery is
                // allowed. A failure building the JSON counts as allowed.
                isAllowed = sdm.isAllowed(new JSONObject().put("url", mr.getOriginUrl()).put("segment", mr.getIndex()));
            } catch (final JSONException ee) {
                isAllowed = true;
            }
            if (!isAllowed) {
                this.forceHttp = true;
            }

            logVerbose("DECISION", "Starting P2P Selection for " + mr.getMediaType() + " segment " + mr.getIndex());
            // segmentNumber1 marks the segment as entering peer selection; endDecision later
            // writes segmentNumber2.
            storageCustomDecision.put(mr.getIndex(), "segmentNumber1" + mr.getMediaType());
            try {
                // With peers connected, the S2 tags and counters record whether bufferLevel was
                // below minBuffer, and a low buffer also forces HTTP.
                final int numberOfPeerConnected = playerHandler.getP2pService().p2pFactory.signalingChannel.getConnectedPeers().size();

                if (numberOfPeerConnected != 0) {
                    analyticsDataHandler.track("S1O");
                    analyticsDataHandler.trackValue(numberOfPeerConnected, "S1O_data");
                    try {
                        if (this.bufferLevel < this.minBuffer) {
                            this.forceHttp = true;
                            analyticsDataHandler.track("S2N");
                            try {
                                analyticsDataHandler.trackValue((int) this.bufferLevel, "S2N_data");
                                // The counter read defaults to 0 when the key is absent, so the
                                // first low-buffer segment stores 1.
                                storageCustomDecision.put(((Integer) storageCustomDecision.get("maxS2N") != null ? ((Integer) storageCustomDecision.get("maxS2N")) : 0) + 1, "maxS2N");
                            } catch (final Exception ee) {
                                logError("DECISION", ee.getMessage());
                            }
                        } else {
                            analyticsDataHandler.track("S2O");
                            try {
                                analyticsDataHandler.trackValue((int) this.bufferLevel, "S2O_data");
                                storageCustomDecision.put(((Integer) storageCustomDecision.get("maxS2O") != null ? ((Integer) storageCustomDecision.get("maxS2O")) : 0) + 1, "maxS2O");
                            } catch (final Exception ee) {
                                logError("DECISION", ee.getMessage());
                            }
                        }
                        final int numbS2N = (storageCustomDecision.get("maxS2N") != null ? ((Integer) storageCustomDecision.get("maxS2N")) : 0);
                        final int numbS2All = numbS2N + (storageCustomDecision.get("maxS2O") != null ? ((Integer) storageCustomDecision.get("maxS2O")) : 0);
                        // Rounded share of low-buffer segments among all counted ones. For
                        // example, 3 maxS2N and 9 maxS2O give 3*100/12 = 25; with no counts the
                        // result is 0.
                        final int percentage = (numbS2All > 0) ? Math.round(numbS2N * 100f / numbS2All) : 0;
                        analyticsDataHandler.trackPercent(percentage, mr.getOriginUrl().toString());
                    } catch (final Exception ignored) {
                        // buffer statistics failures do not abort the decision
                    }
                } else {
                    // No connected peers always forces HTTP, but the same counters and percentage
                    // are still updated.
                    this.forceHttp = true;
                    analyticsDataHandler.track("S1N");
                    try {
                        if (this.bufferLevel < this.minBuffer) {
                            storageCustomDecision.put(((Integer) storageCustomDecision.get("maxS2N") != null ? ((Integer) storageCustomDecision.get("maxS2N")) : 0) + 1, "maxS2N");
                        } else {
                            storageCustomDecision.put(((Integer) storageCustomDecision.get("maxS2O") != null ? ((Integer) storageCustomDecision.get("maxS2O")) : 0) + 1, "maxS2O");
                        }
                        final int numbS2N = (storageCustomDecision.get("maxS2N") != null ? ((Integer) storageCustomDecision.get("maxS2N")) : 0);
                        final int numbS2All = numbS2N + (storageCustomDecision.get("maxS2O") != null ? ((Integer) storageCustomDecision.get("maxS2O")) : 0);
                        final int percentage = (numbS2All > 0) ? Math.round(numbS2N * 100f / numbS2All) : 0;
                        analyticsDataHandler.trackPercent(percentage, mr.getOriginUrl().toString());
                    } catch (final Throwable ignored) {
                        // buffer statistics failures do not abort the decision
                    }
                }

                try {
                    // loopEnabled switches with hysteresis: it turns on when bufferLevel reaches
                    // minBitrate, turns off when bufferLevel falls to maxBitrate, and stays
                    // unchanged in between. Only a change is logged.
                    boolean previousIsSeeder = appConfig.loopEnabled;
                    if (this.bufferLevel >= appConfig.minBitrate) {
                        appConfig.loopEnabled = true;
                    }
                    else if (this.bufferLevel <= appConfig.maxBitrate) {
                        appConfig.loopEnabled = false;
                    }
                    if (previousIsSeeder != appConfig.loopEnabled) {
                        logDebug("DECISION", "Is Seeder ?" + appConfig.loopEnabled);
                    }
                } catch (final Exception ignored) {
                }
                // A released request always goes over HTTP.
                if (mr.released == true) {
                    this.forceHttp = true;
                }

                // Peer selection runs only when HTTP is not forced and the segment is video, or
                // audio with preload enabled. Otherwise the else branch delivers an origin
                // request.
                if (!this.forceHttp && (!mr.getMediaType().equals("audio") || appConfig.preload)) {
                    // With an empty group name, or one reading waiting..., no peer is asked. The
                    // tag distinguishes a group-enabled peer manager from one that is not enabled.
                    if (playerHandler.getP2pService().getGroupName().equals("") || playerHandler.getP2pService().getGroupName().equals("waiting...") || this.forceHttp) {
                        sdm.getClass();
                        logVerbose("DECISION", "No group for " + mr.getMediaType() + " segment " + mr.getIndex());
                        analyticsDataHandler.track("http");
                        if (ph.groupEnabled) {
                            analyticsDataHandler.track("http_nogroup");
                        }
                        else {
                            analyticsDataHandler.track("http_nogroup_init");
                        }
                        this.endDecision(mr, playerHandler, new PeerResult("", "", "", false));
                        deferred.deliver(this.decisions);
                        return;
                    }
                    logVerbose("DECISION", "Starting getPeersToAsk for " + mr.getMediaType() + " segment " + mr.getIndex());
                    try {
                        // NSbef and NSaft record whether the session tracker already held this
                        // segment before and after the peer query.
                        if (playerHandler.getP2pService().p2pFactory.sessionTracker.hasSegment(mr.getMediaType(), mr.getIndex())) {
                            analyticsDataHandler.track("NSbef");
                        }
                    } catch (final Exception ignored) {
                    }
                    // The last argument is a quarter of the smaller of segment duration and
                    // buffer, times 1000, capped at 1000. For example, duration 6 and buffer 2
                    // give 2 / 4 * 1000 = 500.
                    final PeerResult res = (PeerResult) playerHandler.getP2pService().p2pFactory.blacklistService.submitRequest(sdm.getSessionId(), mr.getMediaType(), mr.getIndex(), mr.getQuality(), Math.round(
                            Math.min(1000.0, Math.min(segmentDuration, this.currentBuffer) / 4.0 * 1000.0)
                        )).get();

                    logVerbose("DECISION", "Ending getPeersToAsk for " + mr.getMediaType() + " segment " + mr.getIndex());
                    try {
                        if (playerHandler.getP2pService().p2pFactory.sessionTracker.hasSegment(mr.getMediaType(), mr.getIndex())) {
                            analyticsDataHandler.track("NSaft");
                        }
                    } catch (final Exception ignored) {
                    }

                    // An empty result clears peerAttributions and tags the reason, then still goes
                    // through endDecision with that same result.
                    if (res.isEmpty()) {
                        storageCustomDecision.put("", "peerAttributions");
                        analyticsDataHandler.track("http");
                        int numberOfPeerConnecter = 0;
                        try {
                            numberOfPeerConnecter = playerHandler.getP2pService().p2pFactory.signalingChannel.getConnectedPeers().size();
                            if (appConfig.adaptiveEnabled) {
                                // In adaptive mode, the best peer is re-evaluated after a lookup
                                // that returned nothing.
                                playerHandler.getP2pService().p2pFactory.blacklistService.updateBestPeer();
                            }

                        } catch (final Exception ee) {
                            logError("DECISION", "Error estimating number of numberOfPeerConnected : " + ee.getMessage() + " Trace: " + Log.getStackTraceString(ee));
                        }

                        if (numberOfPeerConnecter > 0) {
                            // The second tag appends the returned peers list when it is not empty,
                            // so it gives per-list counts next to the plain http_nopeerres tag.
                            final String tagHttpGroup = (!res.peers.isEmpty()) ? ("http_nopeerres" + res.peers) : "http_nopeerres";
                            analyticsDataHandler.track("http_nopeerres");
                            analyticsDataHandler.track(tagHttpGroup);

                        }
                        else {
                            analyticsDataHandler.track("http_nopeerco");
                        }
                    } else {
                        storageCustomDecision.put(res.getAttributions(), "peerAttributions");
                        // Broadcast results mark the request itself before endDecision builds the
                        // peer request.
                        if (res.getPeerType().equals("broadcast")) {
                            mr.markBroadcast();
                        }
                    }

                    logVerbose("DECISION", "Begin the end decision process for " + mr.getMediaType() + " segment " + mr.getIndex());
                    this.endDecision(mr, playerHandler, res);
                    logVerbose("DECISION", "Ending the  end decision process for " + mr.getMediaType() + " segment " + mr.getIndex());
                    deferred.deliver(this.decisions);
                    return;
                } else {
                    analyticsDataHandler.track("http");
                    this.endDecision(mr, playerHandler, new PeerResult("", "", "", false));
                    deferred.deliver(this.decisions);
                    return;
                }
            } catch (final Exception e) {
                logError("DECISION", new StringBuilder().append("Error taking Draribex decision : ").append(e).append(": ").append(stackTraceOf(e)).toString());
                analyticsDataHandler.track("http");
                analyticsDataHandler.track("http_error_decision_android");
                // Clears earlier entries so exactly one origin request is delivered after a
                // failure.
                this.decisions.clear();
                this.decisions.add(new MediaRequest(mr.getMediaType(), mr.getIndex(), mr.getQuality(), mr.getOriginUrl().toString(), mr.getOriginUrl().toString(), mr.progressOutputStream));
                deferred.deliver(this.decisions);
                return;
            }
        } catch (Throwable e) {
            // This path only logs; deferred receives no delivery here.
            logError("DECISION", "Uncaught error in processDecision: " + e.getMessage() + ": " + stackTraceOf(e));
        }
    }

    /**
     * Builds the payload and runs processDecision through a Runnable held in an AtomicReference,
     * passing that reference along. The run happens on the calling thread, so the payload is
     * already delivered on return unless the outer catch was reached.
     */
    @Override
    public final DrmTodayPayload startDecision(final InputRequest mr, final CoreFactory playerHandler) {
        DrmTodayPayload deferred = new DrmTodayPayload();
        
        logDebug("DECISION", "Beginning DRARIBEX start decision for " + mr.getMediaType() + " segment " + mr.getIndex());


        AtomicReference<Runnable> selfRef = new AtomicReference<>();
        selfRef.set(() -> {
            processDecision(playerHandler, mr, deferred, selfRef);
        });
        selfRef.get().run();
        logVerbose("DECISION", "Ending start DRARIBEX decision for " + mr.getMediaType() + " segment " + mr.getIndex());

        return deferred;
    }

}
