/*
 * Handles a peer's answer to a broadcast by recording it, updating telemetry and peer playback
 * data, and then deciding whether that peer should be reported through the callback. State is
 * shared with the media session: mediaSession.state maps each broadcast id to its link entries,
 * and this handler marks entries as answered and removes the whole broadcast once every entry has
 * answered. The session field supplies the factory with its connection manager and decision
 * storage. The stats adapter is asked to refresh route rates after a video position update.
 */
package app.decision2;

import payload.DrmTodayPayload;
import payload.ErrorWrapper;
import payload.FailureHandler;

import telemetry.ClientReport;
import telemetry.LinkStats;
import telemetry.SegmentStats;

import android.util.Log;

import connection.ConnectionManager;

import app.subscription3.ComposeHelpersKt;

import factory.P2PFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.adapter.MultiAdapter;

import app.media.MediaSession2;

import app.p2p.storage.P2pStorage;

import app.storage.CacheEntry;
import app.storage.PlaybackPosition;

import broadcast.BroadcastListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class BroadcastHandler implements BroadcastListener {
    /**
     * Used only to reach the factory, while mediaSession below owns the broadcast state; the two
     * may be the same object or different ones.
     */
    public final MediaSession2 session;
    public final MediaSession2 mediaSession;
    public final String broadcastId;
    public final P2pStorage peerStore;
    public final DrmTodayPayload callback;
    public final double timestamp;
    public final int qualityLevel;
    public final String mediaType;
    public final MultiAdapter stats;

    public BroadcastHandler(MediaSession2 session, MediaSession2 session2, String broadcastId, P2pStorage peerStore, DrmTodayPayload callback, double timestamp, int qualityLevel, String mediaType, MultiAdapter stats) {
        this.session = session;
        this.mediaSession = session2;
        this.broadcastId = broadcastId;
        this.peerStore = peerStore;
        this.callback = callback;
        this.timestamp = timestamp;
        this.qualityLevel = qualityLevel;
        this.mediaType = mediaType;
        this.stats = stats;
    }

    @Override
    public void onBroadcastAnswer(String linkId, String peerId, org.json.JSONObject json) {
        // Answers with an empty link id, or for a broadcast or link not in the state map, are
        // dropped. This includes answers that arrive after the broadcast was removed further down.
        if (!linkId.equals("") && this.mediaSession.state.containsKey(this.broadcastId) && Objects.requireNonNull(this.mediaSession.state.get(this.broadcastId)).containsKey(linkId)) {
            ComposeHelpersKt.logDebug("Broadcast", "Broadcast answer received " + json.toString());
            PeerEntry peerEntry = Objects.requireNonNull(this.mediaSession.state.get(this.broadcastId)).get(linkId);
            Objects.requireNonNull(peerEntry).responded = true;
            CacheEntry peer = this.peerStore.getPeer(peerId);
            // Checks whether every peer of this broadcast has answered
            Iterator<PeerEntry> it = Objects.requireNonNull(this.mediaSession.state.get(this.broadcastId)).values().iterator();
            boolean allResponded = true;
            // Stops at the first unanswered entry, so allResponded stays true only if every entry,
            // including the one just marked, has responded.
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (!it.next().responded) {
                    allResponded = false;
                    break;
                }
            }
            // For a peer whose cache entry has index 1, "r" is overwritten with 5 before it is
            // read. For example, an answer with sr=1 and r=0.2 then meets the selection rule
            // below, because r reads as 5.
            if (peer != null && peer.index == 1) {
                try {
                    json.put("r", 5);
                } catch (JSONException exception) {
                    ComposeHelpersKt.logError("DECISION", "[DECISION] Error in broadcast : " + exception.getMessage() + " Trace: " + Log.getStackTraceString(exception));
                    RuntimeException buildError = new RuntimeException("Error while reading JSON no ressource present " + exception.getMessage());
                    ErrorWrapper failure = new ErrorWrapper(buildError);
                    FailureHandler.setFailure(DrmTodayPayload.HELPER, this.callback, DrmTodayPayload.UNSET, failure);
                    this.callback.complete();
                }
            }

            P2PFactory p2PFactory = this.session.factory;
            ConnectionManager with = p2PFactory.coreFactory.preferences ;
            // Each metric defaults to 0 when its key is missing, so the telemetry record is built
            // even from a partial answer.
            double optDouble = json.optDouble("buf", 0.0d);
            int optInt = json.optInt("pos", 0);
            int optInt2 = json.optInt("qa", 0);
            double optDouble2 = json.optDouble("r", 0.0d);
            int optInt3 = json.optInt("sr", 0);
            int optInt4 = json.optInt("st", 0);
            int optInt5 = json.optInt("ste", 0);
            // Telemetry is only recorded while the connection manager reports a connection.
            if (with.isConnected())
            {
                List<LinkStats> links = with.clientReport.links;
                try {
                    // Locks the shared links list while it is scanned and appended to. Any
                    // exception in this block is swallowed, so a telemetry failure never stops the
                    // decision steps.
                    synchronized (links) {
                        for (LinkStats linkStat : links)
                        {
                            // Only the first link whose id equals the peer id gets the record.
                            if (peerId.equals(linkStat.linkId)) {
                                List<SegmentStats> segments = linkStat.broadcasts;
                                SegmentStats segmentStats = new SegmentStats();
                                segmentStats.segmentNumber = this.timestamp;
                                segmentStats.quality = this.qualityLevel;
                                segmentStats.mediaType = this.mediaType;
                                segmentStats.buffer = optDouble;
                                segmentStats.position = optInt;
                                segmentStats.qualityAdaptations = optInt2;
                                segmentStats.ratio = optDouble2;
                                segmentStats.switchRate = optInt3;
                                segmentStats.stalls = optInt4;
                                segmentStats.stallTime = optInt5;
                                segments.add(segmentStats);
                                // Keeps at most 30 records per link. Adding the 31st record drops
                                // the oldest one at index 0.
                                if (segments.size() > 30)
                                {
                                    segments.remove(0);
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception exception2){
                    // ignored
                }

            }
            // Only video answers that carry a position update the peer's playback data.
            if (json.has("pos") && this.mediaType.equals("video")) {
                try {
                    // Unlike the optInt reads above, getInt throws if "st", "ste", "buf" or "r" is
                    // missing. The value of "ste" is read only to require its presence. Doubles
                    // are truncated, so buf=2.8 is stored as 2.
                    int optInt6 = json.getInt("pos");
                    int optInt7 = json.getInt("st");
                    json.getInt("ste");
                    int optInt9 = json.getInt("buf");
                    int optInt10 = json.getInt("r");
                    CacheEntry peer2 = this.peerStore.getPeer(peerId);
                    if (peer2 != null) {
                        // A new position starts at -999 for both position and time before the real
                        // values are written.
                        if (peer2.position == null) {
                            PlaybackPosition playbackPosition2 = new PlaybackPosition();
                            playbackPosition2.position = -999;
                            playbackPosition2.time = -999.0d;
                            peer2.position = playbackPosition2;
                        }
                        PlaybackPosition playbackPosition3 = peer2.position;
                        playbackPosition3.position = optInt6;
                        playbackPosition3.stalls = optInt7;
                        playbackPosition3.buffer = optInt9;
                        playbackPosition3.ratio = optInt10;
                    }
                    // Runs even when the peer is unknown to the store.
                    this.stats.updateRouteRates();
                } catch (JSONException exception3) {
                    ComposeHelpersKt.logError("DECISION", "Error in broadcast : " + exception3.getMessage() + " Trace: " + Log.getStackTraceString(exception3));
                    RuntimeException buildError2 = new RuntimeException("Error while reading JSON some infos are missing : " + exception3.getMessage());
                    ErrorWrapper failure2 = new ErrorWrapper(buildError2);
                    FailureHandler.setFailure(DrmTodayPayload.HELPER, this.callback, DrmTodayPayload.UNSET, failure2);
                    this.callback.complete();
                }
            }

            try {
                // A peer is chosen when it reports sr above 0 and r of at least 1. For example,
                // sr=2 with r=1.0 is chosen, while sr=2 with r=0.9 falls through.
                if (json.optInt("sr", 0) > 0 && json.optDouble("r", 0.0d) >= 1.0d) {
                    this.session.factory.coreFactory.storageCustomDecision.put(peerId, "peerLastBroadcast");
                    // The broadcast state is cleared only once every peer has answered. Until
                    // then, later answers still pass the guard at the top.
                    if (allResponded) {
                        this.mediaSession.state.remove(this.broadcastId);
                        if (this.mediaType.equals("video")) {
                            this.mediaSession.updateBestPeer();
                        }
                    }
                    this.callback.notifyPeer(peerId);
                    return;
                }
                // No peer was chosen. Once all peers have answered, an empty id tells the callback
                // that no peer was selected.
                if (allResponded) {
                    if (this.mediaType.equals("video")) {
                        this.mediaSession.updateBestPeer();
                    }
                    this.mediaSession.state.remove(this.broadcastId);
                    this.callback.notifyPeer("");
                }
            } catch (Exception exception4) {
                ComposeHelpersKt.logError("DECISION", "Error in broadcast : " + exception4.getMessage() + " Trace: " + Log.getStackTraceString(exception4));
                this.callback.notifyPeer("");
            }
        }
    }
}
