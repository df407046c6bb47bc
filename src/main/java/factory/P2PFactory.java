/*
 * Keeps the P2P components as public fields, together with a back reference to a CoreFactory, and
 * exposes some of them through getters. These include the WebRTC PeerConnectionFactory, a tracker
 * client, storage channels, blacklists, a video sender and a message codec. release() tears them
 * down in a fixed order, calling each object's own release, close, shutdown or dispose method, or
 * clearing its inner map or link. When no step throws, every field ends null, so a second call
 * only logs. CoreFactory.release() reaches this method through its PlaybackState's p2pFactory
 * field.
 */
package factory;

import app.decision2.AbonnementService;
import app.adapter.MultiAdapter;
import app.http.PeerMessageCodec;
import app.media.MediaSession2;
import app.media.send.PeerVideoSender;
import app.p2p.storage.P2pStorage;
import app.storage.MediaStorage;
import app.storage.PeerConfig;
import app.subscription3.ComposeHelpersKt;
import app.tracker.TrackerClient;
import app.webrtc.PeerConnectionManager;
import connection.ConnectionManager;
import peerlist.PlaybackState;
import blacklist.Blacklist;

import com.draribex.plugin.adapters.base.AdapterUtilsKt;

import androidx.appcompat.view.menu.f_2;

import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.PeerConnectionFactory;

public final class P2PFactory {
    public CoreFactory coreFactory;
    public f_2 eventRegistry;
    public PeerConnectionManager connectionMonitor;
    public PeerVideoSender statsService;
    public MediaStorage sessionTracker;
    public PeerConfig peerManager;
    public P2pStorage secondaryChannel;
    public PeerConnectionFactory webrtcFactory;
    public PeerMessageCodec transportService;
    public MultiAdapter scoreService;
    public PlaybackState peerListService;
    public Blacklist blacklistStorage;
    public Blacklist blacklistCache;
    public ConnectionManager lifecycleHandler;
    public TrackerClient peerConnectionPool;
    public AbonnementService messageQueue;
    public P2pStorage signalingChannel;
    public MediaSession2 blacklistService;

    public final CoreFactory a() {
        return coreFactory;
    }

    public final f_2 b() {
        return eventRegistry;
    }

    public final PeerConnectionManager c() {
        return connectionMonitor;
    }

    public final PeerVideoSender d() {
        return statsService;
    }

    public final MediaStorage e() {
        return sessionTracker;
    }

    public final PeerConfig f() {
        return peerManager;
    }

    /**
     * Steps with their own try log a failure and still drop the field. Any other step that throws
     * lands in the outer catch, which logs and ends the method: the remaining fields stay set and
     * the WebRTC factory is not disposed.
     */
    public final void release() {
        try {
            ComposeHelpersKt.logVerbose("P2P_FACTORY", "Releasing P2PFactory resources");
            PeerConnectionManager connectionManager = this.connectionMonitor;
            if (connectionManager != null) {
                connectionManager.release();
                this.connectionMonitor = null;
            }
            P2pStorage peerChannel = this.signalingChannel;
            if (peerChannel != null) {
                peerChannel.release();
                this.signalingChannel = null;
            }
            TrackerClient socketClient = this.peerConnectionPool;
            if (socketClient != null) {
                socketClient.close();
                this.peerConnectionPool = null;
            }
            MediaSession2 networkClient = this.blacklistService;
            if (networkClient != null) {
                networkClient.shutdown();
                this.blacklistService = null;
            }
            MediaStorage dataChannel = this.sessionTracker;
            if (dataChannel != null) {
                dataChannel.release();
                this.sessionTracker = null;
            }
            AbonnementService peerConnection = this.messageQueue;
            if (peerConnection != null) {
                peerConnection.release();
                this.messageQueue = null;
            }
            // The map is emptied before being unlinked, so other holders of the same
            // ConcurrentHashMap see it empty.
            Blacklist trackerBLock = this.blacklistStorage;
            if (trackerBLock != null) {
                try {
                    ComposeHelpersKt.logVerbose("BLACKLIST_STORAGE", "Releasing BlackListStorage resources");
                    ConcurrentHashMap<String, String> concurrentHashMap = trackerBLock.entries;
                    if (concurrentHashMap != null) {
                        concurrentHashMap.clear();
                        trackerBLock.entries = null;
                    }
                    ComposeHelpersKt.logVerbose("BLACKLIST_STORAGE", "BlackListStorage resources have been released");
                } catch (Exception e) {
                    AdapterUtilsKt.logError(e, new StringBuilder("Error releasing BlackListStorage resources: "), "BLACKLIST_STORAGE");
                }
                this.blacklistStorage = null;
            }
            PeerVideoSender peerTransferQueue = this.statsService;
            if (peerTransferQueue != null) {
                peerTransferQueue.release();
                this.statsService = null;
            }
            PeerConfig peerStateTracker = this.peerManager;
            if (peerStateTracker != null) {
                peerStateTracker.release();
                this.peerManager = null;
            }
            P2pStorage peerPriorityManager = this.secondaryChannel;
            if (peerPriorityManager != null) {
                peerPriorityManager.release();
                this.secondaryChannel = null;
            }
            f_2 peerFactory = this.eventRegistry;
            if (peerFactory != null) {
                try {
                    // The registry's c field is cast to P2pStorage and released. A
                    // ClassCastException is logged under EVENTS, and eventRegistry is still
                    // dropped.
                    P2pStorage peerFactory2 = (P2pStorage) peerFactory.c;
                    if (peerFactory2 != null) {
                        peerFactory2.release();
                        peerFactory.c = null;
                    }
                } catch (Exception e2) {
                    AdapterUtilsKt.logError(e2, new StringBuilder("Error releasing Events resources: "), "EVENTS");
                }
                this.eventRegistry = null;
            }
            PeerMessageCodec trackerDispatcher = this.transportService;
            if (trackerDispatcher != null) {
                trackerDispatcher.releaseResources();
                this.transportService = null;
            }
            MultiAdapter blockingService = this.scoreService;
            if (blockingService != null) {
                try {
                    // The delegate is only unlinked and never released here. A delegate of another
                    // type makes the cast throw; that is logged under SCORE_SERVICE, and
                    // scoreService is still dropped.
                    if (((P2PFactory) blockingService.delegate) != null) {
                        blockingService.delegate = null;
                    }
                } catch (Exception e3) {
                    AdapterUtilsKt.logError(e3, new StringBuilder("Error releasing ScoreService resources: "), "SCORE_SERVICE");
                }
                this.scoreService = null;
            }
            PlaybackState peerChannel2 = this.peerListService;
            if (peerChannel2 != null) {
                try {
                    // This clears the PlaybackState's link to a P2PFactory. CoreFactory.release()
                    // does the same on its own PlaybackState right after calling this method.
                    peerChannel2.p2pFactory = null;
                } catch (Exception e4) {
                    ComposeHelpersKt.logVerbose("PEER_LIST", "Error releasing PeerListService: " + e4.getMessage());
                }
                this.peerListService = null;
            }
            Blacklist trackerCLient = this.blacklistCache;
            if (trackerCLient != null) {
                try {
                    // entries is not checked for null. If it is already null, the
                    // NullPointerException goes to the empty catch and blacklistCache is dropped
                    // anyway.
                    trackerCLient.entries.clear();
                    trackerCLient.entries = null;
                } catch (Exception ignored) {
                }
                this.blacklistCache = null;
            }
            ConnectionManager connectionManager2 = this.lifecycleHandler;
            if (connectionManager2 != null) {
                connectionManager2.release();
                this.lifecycleHandler = null;
            }
            // Only the back reference is dropped; the CoreFactory itself is not released from
            // here.
            this.coreFactory = null;
            try {
                // The WebRTC factory is disposed last, after every other component step, in its
                // own try. A dispose failure is logged under WEBRTC without reaching the outer
                // catch, and webrtcFactory stays set in that case.
                PeerConnectionFactory peerConnectionFactory = this.webrtcFactory;
                if (peerConnectionFactory != null) {
                    peerConnectionFactory.dispose();
                    this.webrtcFactory = null;
                }
            } catch (Exception e5) {
                ComposeHelpersKt.logError("WEBRTC", "Error disposing PeerConnectionFactory for peer " + e5.getMessage());
            }
        } catch (Exception e6) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing P2PFactory: ", e6, "P2P_FACTORY");
        }
    }

    /**
     * getCore and a() both return coreFactory, which is null once release() has run.
     */
    public final CoreFactory getCore() {
        return coreFactory;
    }

    public final PeerMessageCodec getMessenger() {
        return transportService;
    }

    /**
     * getRequestTracker and getPeerDirectory return two distinct P2pStorage fields,
     * secondaryChannel and signalingChannel.
     */
    public final P2pStorage getRequestTracker() {
        return secondaryChannel;
    }

    public final P2pStorage getPeerDirectory() {
        return signalingChannel;
    }
}
