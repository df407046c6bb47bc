/*
 * Runs on an executor and asks every reachable peer whether it has a given segment. It registers
 * an empty pending-peer map in the shared context.state under a fresh request id, then broadcasts
 * a fileAvailability message whose replies go to a BroadcastHandler. Each enabled send result is
 * recorded as a PeerEntry that has not yet responded, keyed by the peer's name. If no peer was
 * recorded, or anything throws, the ResultHolder completes with an empty string, meaning no peer.
 */
package app.decision2;

import android.util.Log;

import app.adapter.MultiAdapter;
import app.callback.ResponseHandler;
import app.concurrent.ResultHolder;
import app.http.PeerMessageCodec;
import app.media.MediaSession2;
import app.media2.NamedOption;
import app.p2p.storage.P2pStorage;
import app.subscription3.ComposeHelpersKt;

import factory.P2PFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

public final class BroadcastTask implements Runnable {
    public final MediaSession2 context;
    public final String videoId;
    public final String mediaType;
    public final double segmentNumber;
    public final int quality;
    public final ResultHolder callback;

    public BroadcastTask(final MediaSession2 context, final String videoId, final String mediaType,
                  final double segmentNumber, final int quality, final ResultHolder callback) {
        this.context = context;
        this.videoId = videoId;
        this.mediaType = mediaType;
        this.segmentNumber = segmentNumber;
        this.quality = quality;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            Thread.currentThread().setName("Broadcasting");
            P2PFactory p2pFactory = context.factory;
            MultiAdapter adapter = p2pFactory.scoreService;
            P2pStorage storage = p2pFactory.signalingChannel;
            PeerMessageCodec transportService = p2pFactory.transportService;
            // A random id keeps the pending maps of concurrent broadcasts apart in the shared
            // state map.
            String requestId = UUID.randomUUID().toString();
            ((HashMap) context.state).put(requestId, new HashMap<>());
            HashMap request = new HashMap();
            request.put("type", "fileAvailability");
            request.put("videoID", videoId);
            request.put("mediaType", mediaType);
            request.put("segmentNumber", segmentNumber);
            request.put("quality", quality);
            BroadcastHandler responseCallback = new BroadcastHandler(context, context, requestId, storage,
                    callback, segmentNumber, quality, mediaType, adapter);
            ArrayList sendResults = transportService.broadcastMessage(new JSONObject(request), responseCallback);
            ComposeHelpersKt.logDebug("Broadcast", "Broadcast sent");
            // Track every peer the request was sent to
            for (int index = 0; index < sendResults.size(); index++) {
                // Null and disabled send results are skipped. The state entry is looked up again
                // on each pass, so nothing is added once it is gone.
                if (sendResults.get(index) != null && ((NamedOption) sendResults.get(index)).enabled
                        && ((HashMap) context.state).get(requestId) != null) {
                    HashMap pendingPeers = (HashMap) ((HashMap) context.state).get(requestId);
                    Objects.requireNonNull(pendingPeers);
                    String peerId = ((NamedOption) sendResults.get(index)).name;
                    NamedOption option = (NamedOption) sendResults.get(index);
                    PeerEntry entry = new PeerEntry();
                    entry.responded = false;
                    entry.peer = option;
                    pendingPeers.put(peerId, entry);
                }
            }
            // The list returned by broadcastMessage is emptied once its entries have been copied
            // into PeerEntry records.
            sendResults.clear();
            if (((HashMap) context.state).get(requestId) != null) {
                HashMap pendingPeers = (HashMap) ((HashMap) context.state).get(requestId);
                Objects.requireNonNull(pendingPeers);
                // When nobody was reached, the result completes right away with "" rather than
                // waiting for a response or timeout.
                if (pendingPeers.isEmpty()) {
                    callback.complete("");
                }
            }
            // Variant 28 of ResponseHandler is given the request id, so it can act on this
            // request's entry in context.state.
            callback.addListener(new ResponseHandler(28, context, requestId));
        } catch (Exception e) {
            ComposeHelpersKt.logError("PEER_SELECTION",
                    "Error in broadCastRequest executor: " + e.getMessage() + " " + Log.getStackTraceString(e));
            // Any failure still completes the holder, so its listeners are notified.
            callback.complete("");
        }
    }
}
