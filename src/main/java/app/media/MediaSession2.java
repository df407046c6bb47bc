package app.media;

import app.concurrent.ResultHolder;
import app.decision2.AbonnementService;
import app.decision2.PeerEntry;
import app.decision2.PeerSelectionTask;
import app.storage.CacheEntry;
import app.subscription3.ComposeHelpersKt;
import factory.P2PFactory;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import telemetry.SelectionResult;

/**
 * The P2P side's peer selection service: finds a peer for a segment (subscription first, else a
 * broadcast to every peer, under a timeout), keeps the broadcasts waiting for answers, and picks
 * the best-ranked peer to subscribe to.
 */
public final class MediaSession2 {
    public ExecutorService executor;
    public boolean busy;
    public P2PFactory factory;
    /** Broadcasts waiting for answers: request id to the peers asked. */
    public HashMap<String, HashMap<String, PeerEntry>> state;

    /** A future completed with the SelectionResult of the search. */
    public final Future submitRequest(String videoId, String mediaType, double segmentNumber, int quality, long timeoutMs) {
        ResultHolder result = new ResultHolder();
        if (busy || executor == null || executor.isShutdown()) {
            result.complete(new SelectionResult("", "", "service_released", false));
            return result;
        }
        executor.submit(new PeerSelectionTask(this, result, mediaType, segmentNumber, timeoutMs, videoId, quality));
        return result;
    }

    /** Subscribes to the best-ranked connected peer when no subscription is running. */
    public final void updateBestPeer() {
        P2PFactory p2pFactory = factory;
        if (p2pFactory == null || p2pFactory.signalingChannel == null || p2pFactory.messageQueue == null) {
            return;
        }
        AbonnementService abonnements = p2pFactory.messageQueue;
        if (!abonnements.getSubscribedPeers().isEmpty()) {
            return;
        }
        CacheEntry best = null;
        for (Object value : p2pFactory.signalingChannel.getConnectedPeers()) {
            CacheEntry peer = (CacheEntry) value;
            if (peer.position != null && (best == null || best.position.rank < peer.position.rank)) {
                best = peer;
            }
        }
        if (best != null) {
            ComposeHelpersKt.logDebug("PEER_SELECTION", "Best peer for abonnement: " + best.key);
            abonnements.requestSubscription(best.key);
        }
    }

    /** First video request: tries a subscription once. */
    public final void testAbonnement() {
        if (factory != null && factory.coreFactory != null) {
            factory.coreFactory.reporter.abonnementTested = true;
        }
        updateBestPeer();
    }

    public final void shutdown() {
        busy = true;
        if (executor != null) {
            executor.shutdownNow();
        }
        if (state != null) {
            state.clear();
        }
        factory = null;
    }
}
