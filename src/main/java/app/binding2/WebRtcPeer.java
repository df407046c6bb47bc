/*
 * Manages one WebRTC peer connection and its data channel for peer-to-peer transfer, and through
 * its first constructor also serves as a plain view holder. The peer constructor takes a shared
 * P2PFactory, lazily creates that factory's PeerConnectionFactory, and starts a single-thread
 * executor. connect or negotiate then create the PeerConnection with this object as its observer:
 * the offering side opens an ordered data channel itself, while the answering side receives the
 * channel in onDataChannel. Each side links itself into its P2pStorage cache entry, wraps the
 * channel in a PeerVideoSender and sends ICE candidates as JSON through the tracker client. ICE
 * drops and failures go to tasks on the executor until close tears everything down.
 */
package app.binding2;

import app.media.send.PeerVideoSender;
import app.webrtc.PeerConnectionManager;
import app.storage.CacheEntry;
import app.p2p.storage.P2pStorage;
import app.tracker.TrackerClient;
import blacklist.Blacklist;
import channel.ProgressRequest;
import factory.CoreFactory;
import factory.P2PFactory;
import logging.Logger;
import negotiation.IceStateTask;
import negotiation.OfferObserver;
import sdp.DescriptionObserver;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.atv_ads_framework.a_2;
import com.draribex.plugin.adapters.base.AdapterUtilsKt;
import com.draribex.plugin.core.CoreUtilsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;

import vn.norsato.seenow.tv.presentation.widget.LoginButtonView;

public final class WebRtcPeer implements androidx.viewbinding.ViewBinding, PeerConnection.Observer {

    // Each field holds either a view of the bound layout or the peer's WebRTC state, depending on the constructor used.
    public final Object session;
    /**
     * In peer mode this is the factory's signalingChannel, read as a P2pStorage registry of
     * CacheEntry records keyed by peer id.
     */
    public final Object peerRegistry;
    /**
     * In peer mode this is a single-thread ExecutorService shared with each channel observer;
     * IceStateTask runs execute one at a time in submission order, and close shuts it down.
     */
    public final Object executor;
    /**
     * The last ProgressRequest made by createChannelObserver; close only drops this reference.
     */
    public Object channelObserver;
    /**
     * Null until negotiate creates the PeerConnection, and null again after close disposes it;
     * addRemoteIceCandidate drops candidates while it is null.
     */
    public Object peerConnection;
    /**
     * Set by negotiate on the offering side or by onDataChannel on the answering side;
     * initMessageQueue reads it, so it must be set first.
     */
    public Object dataChannel;
    /**
     * The PeerVideoSender that initMessageQueue builds around the current data channel.
     */
    public Object messageQueue;
    /**
     * In peer mode this is the String id used as this peer's key in P2pStorage and in log lines.
     */
    public final Object peerId;

    /**
     * Fills the generic fields with views in declaration order; an object built this way is meant
     * for getRoot, because the peer methods cast these same fields to WebRTC types.
     */
    public WebRtcPeer(LinearLayout rootView, LoginButtonView availableConnectionsIcon, LoginButtonView connectionImage, AppCompatTextView connectionDot, ConstraintLayout logValue, LinearLayoutCompat primaryInfoContainer, AppCompatImageView usernameTextView, AppCompatTextView sentTextView) {
        this.session = rootView;
        this.peerRegistry = availableConnectionsIcon;
        this.executor = connectionImage;
        this.channelObserver = connectionDot;
        this.peerConnection = logValue;
        this.dataChannel = primaryInfoContainer;
        this.messageQueue = usernameTextView;
        this.peerId = sentTextView;
    }

    public WebRtcPeer(P2PFactory factory, String peerId) {
        this.session = factory;
        peerRegistry = factory.signalingChannel;
        this.peerId = peerId;
        // Locking on the shared factory lets only one thread initialize the PeerConnectionFactory,
        // and later peers find webrtcFactory already set and skip the block. If coreFactory is
        // null or initialization throws, webrtcFactory stays null, and later createPeerConnection
        // calls fail inside negotiate's try blocks.
        synchronized (factory) {
            if (factory.webrtcFactory == null) {
                CoreFactory coreFactory = factory.coreFactory;
                if (coreFactory != null) {
                    try {
                        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(coreFactory.context).createInitializationOptions());
                        factory.webrtcFactory = PeerConnectionFactory.builder().createPeerConnectionFactory();
                        // Native WebRTC logging is routed to debug output but at severity LS_NONE,
                        // so native messages are suppressed.
                        Logging.enableLogToDebugOutput(Logging.Severity.LS_NONE);
                    } catch (Exception e) {
                        AdapterUtilsKt.logError(e, new StringBuilder("Error initializing PeerConnectionFactory "), "WEBRTC");
                    }
                }
            }
        }
        // The executor is created after the factory block, so even a failed initialization leaves
        // an executor that close can shut down.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Expects the keys that onIceCandidate writes on the far side: sdpMid, sdpMLineIndex and
     * candidate. A missing key or a wrong type throws JSONException, which is logged, and the
     * candidate is discarded.
     */
    public void addRemoteIceCandidate(JSONObject obj) {
        try {
            String sdpMid = obj.getString("sdpMid");
            int sdpMLineIndex = obj.getInt("sdpMLineIndex");
            String candidate = obj.getString("candidate");
            IceCandidate iceCandidate = new IceCandidate(sdpMid, sdpMLineIndex, candidate);
            PeerConnection peerConnection = (PeerConnection) this.peerConnection;
            // Candidates that arrive before negotiate has created the connection, or after close,
            // are dropped without a log line.
            if (peerConnection != null) {
                peerConnection.addIceCandidate(iceCandidate);
                Logger.logDebug("WEBRTC", "Success in adding remote ice candidate " + candidate);
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("WEBRTC Error adding remote ice candidate : ");
            a_2.u(e, sb, " Trace: ");
            CoreUtilsKt.appendStackTrace(e, sb, "WEBRTC");
        }
    }

    public void connect(Date date, int first, int second, int third, int fourth) {
        String id = (String) this.peerId;
        try {
            Logger.logInfo("WEBRTC", "Initiating connection with peer : " + id);
            CacheEntry peer = ((P2pStorage) this.peerRegistry).getPeer(id);
            // Starts an offer only when this peer's own id has no cache entry or its entry's
            // complete flag is false, so a completed entry is not renegotiated. This peer's id is
            // passed as the remote id, and the date and four ints go through to negotiate
            // unchanged.
            if (peer == null || !peer.complete) {
                negotiate(true, (String) this.peerId, date, first, second, third, fourth, null);
            }
        } catch (Exception e) {
            AdapterUtilsKt.logError(e, new StringBuilder("Error connecting to peer ").append(id).append(": "), "WEBRTC");
        }
    }

    public void negotiate(boolean isOffer, String remotePeerId, Date date, int first, int second, int third, int fourth, String offerSdp) {
        P2PFactory factory = (P2PFactory) this.session;
        TrackerClient peerConnectionPool = factory.peerConnectionPool;
        Blacklist blacklistStorage = factory.blacklistStorage;
        // refresh runs before the lookup so the check sees current entries; a listed peer id
        // returns before any PeerConnection is created.
        blacklistStorage.refresh();
        if (blacklistStorage.entries.containsKey(remotePeerId)) {
            Logger.logDebug("WEBRTC", "Connection requested to an unreliable peer. Request ignored: " + remotePeerId);
            return;
        }
        P2pStorage p2pStorage = (P2pStorage) this.peerRegistry;
        String id = (String) this.peerId;
        if (isOffer) {
            try {
                // The connection reports its events back to this object, which is the
                // PeerConnection.Observer.
                this.peerConnection = factory.webrtcFactory.createPeerConnection(factory.connectionMonitor.getRtcConfiguration(), this);
                DataChannel.Init init = new DataChannel.Init();
                // An ordered channel delivers messages in send order; the remote peer's id is used
                // as the channel label.
                init.ordered = true;
                DataChannel createdChannel = ((PeerConnection) this.peerConnection).createDataChannel(remotePeerId, init);
                this.dataChannel = createdChannel;
                // The observer is registered as soon as the channel exists, so its state and
                // message callbacks go to the new ProgressRequest.
                createdChannel.registerObserver(createChannelObserver());
                ((P2pStorage) this.peerRegistry).updatePeer(remotePeerId, first, second, third, fourth);
                // Linking the cache entry under this peer's id to this object is the link that
                // onDataChannel later checks before it adopts an incoming channel.
                if (p2pStorage.peers.containsKey(id)) {
                    CacheEntry cacheEntry = (CacheEntry) p2pStorage.peers.get(id);
                    Objects.requireNonNull(cacheEntry);
                    cacheEntry.connection = this;
                }
                // Runs after dataChannel is assigned because the sender captures the channel when
                // it is built.
                initMessageQueue();
            } catch (Exception e) {
                StringBuilder prefixedMessage = a_2.n("Error creating PeerConnection/DataChannel for offer with peer ", remotePeerId, ": ");
                a_2.u(e, prefixedMessage, " Trace: ");
                CoreUtilsKt.appendStackTrace(e, prefixedMessage, "WEBRTC");
                // Any setup failure returns before an offer is made and leaves the fields that
                // were already assigned in place.
                return;
            }
        } else {
            try {
                // The answering side creates no data channel; the offerer's channel arrives
                // through onDataChannel.
                this.peerConnection = factory.webrtcFactory.createPeerConnection(factory.connectionMonitor.getRtcConfiguration(), this);
                ((P2pStorage) this.peerRegistry).updatePeer(remotePeerId, first, second, third, fourth);
                if (p2pStorage.peers.containsKey(id)) {
                    CacheEntry cacheEntry2 = (CacheEntry) p2pStorage.peers.get(id);
                    Objects.requireNonNull(cacheEntry2);
                    cacheEntry2.connection = this;
                }
                // getPeer must return an entry for the remote id here; if it returns none, the
                // timestamp write throws and the method returns through the catch.
                CacheEntry cacheEntry3 = p2pStorage.getPeer(remotePeerId);
                cacheEntry3.timestamp = System.currentTimeMillis();
                if (p2pStorage.peers.isEmpty()) {
                    factory.connectionMonitor.getClass();
                } else {
                    p2pStorage.peers.size();
                }
            } catch (Exception e2) {
                StringBuilder prefixedMessage2 = a_2.n("Error creating PeerConnection for answer with peer ", remotePeerId, ": ");
                a_2.u(e2, prefixedMessage2, " Trace: ");
                CoreUtilsKt.appendStackTrace(e2, prefixedMessage2, "WEBRTC");
                return;
            }
        }
        if (isOffer) {
            try {
                MediaConstraints mediaConstraints = new MediaConstraints();
                // Adds an optional VoiceActivityDetection constraint; the OfferObserver is given
                // the remote id, the four ints, the date and the tracker client to handle the
                // created offer.
                mediaConstraints.optional.add(new MediaConstraints.KeyValuePair("VoiceActivityDetection", "true"));
                ((PeerConnection) this.peerConnection).createOffer(new OfferObserver(this, remotePeerId, first, second, third, fourth, date, peerConnectionPool), mediaConstraints);
            } catch (Exception e3) {
                StringBuilder prefixedMessage3 = a_2.n("Error creating offer for peer ", remotePeerId, ": ");
                a_2.u(e3, prefixedMessage3, " Trace: ");
                CoreUtilsKt.appendStackTrace(e3, prefixedMessage3, "WEBRTC");
            }
        } else {
            try {
                // PeerConnectionManager is the observer that receives the created answer, along
                // with the remote id and the tracker client.
                PeerConnectionManager peerConnectionManager = new PeerConnectionManager(this, remotePeerId, peerConnectionPool);
                DescriptionObserver descriptionObserver = new DescriptionObserver(8);
                // The remote offer SDP is applied as the remote description before createAnswer,
                // because WebRTC can only answer an offer it has been given.
                SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.OFFER, offerSdp);
                MediaConstraints mediaConstraints = new MediaConstraints();
                ((PeerConnection) this.peerConnection).setRemoteDescription(descriptionObserver, sessionDescription);
                ((PeerConnection) this.peerConnection).createAnswer(peerConnectionManager, mediaConstraints);
            } catch (Exception e4) {
                StringBuilder prefixedMessage4 = a_2.n("Error creating answer for peer ", remotePeerId, ": ");
                a_2.u(e4, prefixedMessage4, " Trace: ");
                CoreUtilsKt.appendStackTrace(e4, prefixedMessage4, "WEBRTC");
            }
        }
    }

    /**
     * Builds a fresh ProgressRequest wired to the factory, this peer and its id, the factory's
     * event registry and the shared executor, and records it in channelObserver; on failure it
     * logs and returns null.
     */
    public ProgressRequest createChannelObserver() {
        String id = (String) this.peerId;
        try {
            P2PFactory p2PFactory = (P2PFactory) this.session;
            ProgressRequest channelObserver = new ProgressRequest();
            channelObserver.session = p2PFactory;
            channelObserver.peerId = id;
            channelObserver.peer = this;
            channelObserver.eventRegistry = p2PFactory.eventRegistry;
            channelObserver.executor = (ExecutorService) this.executor;
            this.channelObserver = channelObserver;
            return channelObserver;
        } catch (Exception e) {
            AdapterUtilsKt.logError(e, new StringBuilder("Error creating DataChannelObserver for peer ").append(id).append(": "), "WEBRTC");
            return null;
        }
    }

    /**
     * Returns the stored channel, which may be null; a ClassCastException, as when the field holds
     * a view, is logged and yields null.
     */
    public DataChannel getDataChannel() {
        try {
            return (DataChannel) this.dataChannel;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error accessing DataChannel for peer ");
            sb.append((String) this.peerId);
            sb.append(": ");
            sb.append(e.getMessage());
            sb.append(" Trace: ");
            CoreUtilsKt.appendStackTrace(e, sb, "WEBRTC");
            return null;
        }
    }

    /**
     * Follows the same pattern as getDataChannel, for the PeerConnection field.
     */
    public PeerConnection getPeerConnection() {
        try {
            return (PeerConnection) this.peerConnection;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error accessing PeerConnection for peer ");
            sb.append((String) this.peerId);
            sb.append(": ");
            sb.append(e.getMessage());
            sb.append(" Trace: ");
            CoreUtilsKt.appendStackTrace(e, sb, "WEBRTC");
            return null;
        }
    }

    public PeerVideoSender getMessageQueue() {
        try {
            return (PeerVideoSender) this.messageQueue;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error accessing MessageQueue for peer ");
            sb.append((String) this.peerId);
            sb.append(": ");
            sb.append(e.getMessage());
            sb.append(" Trace: ");
            CoreUtilsKt.appendStackTrace(e, sb, "WEBRTC");
            return null;
        }
    }

    @Override
    public View getRoot() {
        // Valid only for objects built with the view constructor; in peer mode session holds a
        // P2PFactory and this cast throws.
        return (LinearLayout) this.session;
    }

    /**
     * Called once a channel has been assigned: from negotiate on the offering side and from
     * onDataChannel on the answering side. Each call replaces the previous sender with a new one
     * whose buffered amount starts at zero and whose queue is empty.
     */
    public void initMessageQueue() {
        String id = (String) this.peerId;
        try {
            P2PFactory factory = (P2PFactory) this.session;
            DataChannel subscriptions = (DataChannel) this.dataChannel;
            PeerVideoSender messageQueue = new PeerVideoSender();
            messageQueue.bufferedAmount = 0L;
            messageQueue.context = factory;
            factory.getClass();
            messageQueue.peerId = id;
            messageQueue.subscriptions = subscriptions;
            messageQueue.queue = new LinkedList<>();
            this.messageQueue = messageQueue;
        } catch (Exception e) {
            StringBuilder prefixedMessage = a_2.n("Error managing DataChannel for peer ", id, ": ");
            a_2.u(e, prefixedMessage, " Trace: ");
            CoreUtilsKt.appendStackTrace(e, prefixedMessage, "WEBRTC");
        }
    }

    /**
     * Tears down in order: the observer reference, then the data channel, then the PeerConnection,
     * then the executor, each step in its own try so that one failure does not skip the rest.
     */
    public void close() {
        String id = (String) this.peerId;
        try {
            if ((ProgressRequest) this.channelObserver != null) {
                this.channelObserver = null;
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error releasing DataChannelObserver for peer ");
            sb.append(id);
            sb.append(": ");
            sb.append(e.getMessage());
            sb.append(" Trace: ");
            CoreUtilsKt.appendStackTrace(e, sb, "WEBRTC");
        }
        try {
            // The channel is unregistered before close and dispose so no callback reaches the
            // observer during shutdown, and it is torn down only while a PeerConnection is still
            // held.
            if ((PeerConnection) this.peerConnection != null && (DataChannel) this.dataChannel != null) {
                ((DataChannel) this.dataChannel).unregisterObserver();
                ((DataChannel) this.dataChannel).close();
                ((DataChannel) this.dataChannel).dispose();
                this.dataChannel = null;
            }
        } catch (Exception e2) {
            AdapterUtilsKt.logError(e2, new StringBuilder("Error closing DataChannel for peer ").append(id).append(": "), "WEBRTC");
        }
        try {
            PeerConnection connection = (PeerConnection) this.peerConnection;
            if (connection != null) {
                // Nulling the reference after dispose makes later addRemoteIceCandidate calls do
                // nothing and lets a repeated close skip this step.
                connection.dispose();
                this.peerConnection = null;
            }
        } catch (Exception e3) {
            AdapterUtilsKt.logError(e3, new StringBuilder("Error closing PeerConnection for peer ").append(id).append(": "), "WEBRTC");
        }
        ExecutorService executorService = (ExecutorService) this.executor;
        if (executorService != null) {
            try {
                if (!executorService.isShutdown()) {
                    executorService.shutdown();
                    // shutdown lets queued IceStateTask runs finish, and shutdownNow interrupts
                    // them if they outlast two seconds; an InterruptedException during the wait is
                    // swallowed by the catch below.
                    if (!executorService.awaitTermination(2L, TimeUnit.SECONDS)) {
                        Logger.logDebug("DataChannel", "Executor did not terminate in the specified time.");
                        executorService.shutdownNow();
                    }
                }
            } catch (Exception ignored) {
                // Failures while stopping the executor are ignored.
            }
        }
    }

    /**
     * Stream callbacks are left empty; no media streams are handled here.
     */
    @Override
    public void onAddStream(MediaStream mediaStream) {
    }

    @Override
    public void onDataChannel(final DataChannel dataChannel) {
        P2pStorage p2pStorage = (P2pStorage) this.peerRegistry;
        String id = (String) this.peerId;
        CacheEntry cacheEntry;
        try {
            // A lookup failure is logged and returns before the channel is touched.
            cacheEntry = p2pStorage.getPeer(id);
        } catch (Exception e) {
            StringBuilder prefixedMessage = a_2.n("Error in onDataChannel for peer ", id, ": ");
            a_2.u(e, prefixedMessage, " Trace: ");
            CoreUtilsKt.appendStackTrace(e, prefixedMessage, "WEBRTC");
            return;
        }
        P2PFactory factory = (P2PFactory) this.session;
        try {
            // Adopts the incoming channel only when this peer's cache entry exists and negotiate
            // has linked a connection into it; otherwise the connection monitor is told the peer
            // connected, and the channel is not stored.
            if (cacheEntry != null && cacheEntry.connection != null) {
                this.dataChannel = dataChannel;
                dataChannel.registerObserver(createChannelObserver());
                final ArrayList<Object> peers = new ArrayList<>();
                HashMap<String, String> change = new HashMap<>();
                change.put("modification", "add");
                change.put("uuid", id);
                peers.add(change);
                // Walks the registered peers without acting on them.
                for (Map.Entry peerEntry : (Set<Map.Entry>) ((P2pStorage) factory.eventRegistry.c).peers.entrySet()) {
                }
                initMessageQueue();
            } else {
                factory.connectionMonitor.onPeerConnected(id);
            }
            // Returns here unless the registry is empty, or holds exactly one entry while this
            // peer has none; only those cases reach the trailing monitor access.
            if (!p2pStorage.peers.isEmpty() && (p2pStorage.peers.size() != 1 || cacheEntry != null)) {
                return;
            }
            factory.connectionMonitor.getClass();
        } catch (Exception e2) {
            StringBuilder prefixedMessage = a_2.n("Error in onDataChannel for peer ", id, ": ");
            a_2.u(e2, prefixedMessage, " Trace: ");
            CoreUtilsKt.appendStackTrace(e2, prefixedMessage, "WEBRTC");
        }
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        String id = (String) this.peerId;
        try {
            // The field names match what addRemoteIceCandidate reads, so the remote side can
            // rebuild the IceCandidate from this JSON.
            JSONObject candidateJson = new JSONObject();
            candidateJson.put("candidate", iceCandidate.sdp);
            candidateJson.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
            candidateJson.put("sdpMid", iceCandidate.sdpMid);
            JSONObject message = new JSONObject();
            // The wrapper names the target peer under remotePeerID and is sent through the
            // factory's tracker client.
            message.put("remotePeerID", id);
            message.put("candidate", candidateJson);
            ((P2PFactory) this.session).peerConnectionPool.sendTransfer(message);
            Logger.logVerbose("IceCandidate", "onIceCandidate: " + iceCandidate.sdp + " for peer " + id);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Failed to handle onIceCandidate event: ");
            a_2.u(e, sb, " Trace: ");
            CoreUtilsKt.appendStackTrace(e, sb, "WEBRTC");
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        try {
            Logger.logVerbose("WEBRTC", "WEBRTC onIceCandidatesRemoved");
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error in onIceCandidatesRemoved for peer ");
            sb.append((String) this.peerId);
            sb.append(": ");
            sb.append(e.getMessage());
            sb.append(" Trace: ");
            CoreUtilsKt.appendStackTrace(e, sb, "WEBRTC");
        }
    }

    @Override
    public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
        final String id = (String) this.peerId;
        PeerConnection.IceConnectionState disconnectedState;
        try {
            Logger.logVerbose("WEBRTC", "onIceConnectionChange : " + iceConnectionState + " Peer: " + id + " Thread: " + Thread.currentThread().getName());
            disconnectedState = PeerConnection.IceConnectionState.DISCONNECTED;
        } catch (Exception e) {
            StringBuilder prefixedMessage = a_2.n("Error in onIceConnectionChange for peer ", id, ": ");
            a_2.u(e, prefixedMessage, " Trace: ");
            CoreUtilsKt.appendStackTrace(e, prefixedMessage, "WEBRTC");
            return;
        }
        // ICE state handling moves off the WebRTC callback thread onto the single-thread executor,
        // so tasks run one at a time in order. Once close has shut the executor down, execute
        // throws RejectedExecutionException, which the catch logs.
        ExecutorService executorService = (ExecutorService) this.executor;
        try {
            // DISCONNECTED and CLOSED both queue IceStateTask with argument 0 and FAILED queues it
            // with 1; CHECKING, CONNECTED and the other states queue nothing.
            if (iceConnectionState == disconnectedState || iceConnectionState == PeerConnection.IceConnectionState.CLOSED) {
                executorService.execute(new IceStateTask(this, 0));
            }
            if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                executorService.execute(new IceStateTask(this, 1));
            }
        } catch (Exception e) {
            StringBuilder prefixedMessage = a_2.n("Error in onIceConnectionChange for peer ", id, ": ");
            a_2.u(e, prefixedMessage, " Trace: ");
            CoreUtilsKt.appendStackTrace(e, prefixedMessage, "WEBRTC");
        }
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        try {
            // This callback and the receiving, gathering, renegotiation and signaling callbacks
            // below only log, each wrapped so that a logging failure is itself logged with the
            // peer id.
            Logger.logVerbose("WEBRTC", "onIceConnectionReceivingChange : " + receiving);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error in onIceConnectionReceivingChange for peer ");
            sb.append((String) this.peerId);
            sb.append(": ");
            sb.append(e.getMessage());
            sb.append(" Trace: ");
            CoreUtilsKt.appendStackTrace(e, sb, "WEBRTC");
        }
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        try {
            Logger.logVerbose("WEBRTC", "onIceGatheringChange : " + iceGatheringState);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error in onIceGatheringChange for peer ");
            sb.append((String) this.peerId);
            sb.append(": ");
            sb.append(e.getMessage());
            sb.append(" Trace: ");
            CoreUtilsKt.appendStackTrace(e, sb, "WEBRTC");
        }
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
    }

    @Override
    public void onRenegotiationNeeded() {
        try {
            Logger.logVerbose("WEBRTC", "WEBRTC onRenegotiationNeeded");
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error in onRenegotiationNeeded for peer ");
            sb.append((String) this.peerId);
            sb.append(": ");
            sb.append(e.getMessage());
            sb.append(" Trace: ");
            CoreUtilsKt.appendStackTrace(e, sb, "WEBRTC");
        }
    }

    @Override
    public void onSelectedCandidatePairChanged(CandidatePairChangeEvent candidatePairChangeEvent) {
        try {
            // Calls the interface's default method first, then logs the new candidate pair.
            PeerConnection.Observer.super.onSelectedCandidatePairChanged(candidatePairChangeEvent);
            Logger.logVerbose("WEBRTC", "WEBRTC onSelectedCandidatePairChanged : " + candidatePairChangeEvent);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error in onSelectedCandidatePairChanged for peer ");
            sb.append((String) this.peerId);
            sb.append(": ");
            sb.append(e.getMessage());
            sb.append(" Trace: ");
            CoreUtilsKt.appendStackTrace(e, sb, "WEBRTC");
        }
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        try {
            Logger.logVerbose("WEBRTC", "onSignalingChange : " + signalingState);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error in onSignalingChange for peer ");
            sb.append((String) this.peerId);
            sb.append(": ");
            sb.append(e.getMessage());
            sb.append(" Trace: ");
            CoreUtilsKt.appendStackTrace(e, sb, "WEBRTC");
        }
    }

    @Override
    public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        String id = (String) this.peerId;
        try {
            // Calls the interface's default method, then logs the standardized state with the peer
            // id; unlike onIceConnectionChange, it queues no task.
            PeerConnection.Observer.super.onStandardizedIceConnectionChange(iceConnectionState);
            Logger.logVerbose("WEBRTC", "WEBRTC onStandardizedIceConnectionChange : " + iceConnectionState + " Peer: " + id);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error in onStandardizedIceConnectionChange for peer ");
            sb.append(id);
            sb.append(": ");
            sb.append(e.getMessage());
            sb.append(" Trace: ");
            CoreUtilsKt.appendStackTrace(e, sb, "WEBRTC");
        }
    }
}
