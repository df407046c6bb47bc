/*
 * Sends and receives peer messages through each peer's message queue. sendMessage puts a new
 * requestID on a JSON message and, when a callback is given, records it in pending under that id.
 * onMessage later matches a message whose type ends in Response to that entry and hands it to the
 * BroadcastListener or ResultListener. It then passes requests, by type, to the loaders and the
 * sender held by p2pFactory. onBinary splits a chunk into request id, offset and payload for the
 * loaders, while cleanup, removePeer and releaseResources drop waiting callbacks and detach the
 * executors, storage and factory.
 */
package app.http;

import app.binding2.WebRtcPeer;
import app.listener.ResultListener;
import app.media.send.PeerVideoSender;
import app.media2.NamedOption;
import app.p2p.storage.P2pStorage;
import app.storage.CacheEntry;
import app.subscription3.ComposeHelpersKt;
import broadcast.BroadcastListener;
import com.draribex.plugin.core.CoreUtilsKt;
import factory.P2PFactory;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import org.json.JSONObject;

/**
 * The peer message layer over the data channels: JSON control messages carrying a requestID,
 * with the callbacks waiting for their answer, and the binary segment chunks (16-byte request id,
 * 8-byte big-endian offset, payload).
 */
public final class PeerMessageCodec {
    public int version;
    /**
     * Maps requestID strings to PendingCallback. An entry leaves when its answer arrives, on
     * cleanup's 20-second timeout, in removePeer, or with all the others in releaseResources.
     */
    public ConcurrentHashMap pending;
    public String[] positionLabels;
    public P2PFactory p2pFactory;
    public P2pStorage peerStorage;
    public ExecutorService workers;
    public ScheduledExecutorService scheduler;

    /** A callback waiting for the answer to one request. */
    public static final class PendingCallback {
        public final Object callback;
        /**
         * The request's type field, used only in cleanup's timeout warning.
         */
        public final String type;
        public final String peerId;
        /**
         * Set when the callback is registered. cleanup compares it with the current time.
         */
        public final long createdAt = System.currentTimeMillis();

        PendingCallback(Object callback, String type, String peerId) {
            this.callback = callback;
            this.type = type;
            this.peerId = peerId;
        }
    }

    /**
     * Goes from storage to the peer entry, to its connection, to its message queue. Any missing
     * link, including storage already released, gives null, and callers then treat the peer as
     * unreachable.
     */
    private PeerVideoSender queueOf(String peerId) {
        CacheEntry entry = peerStorage == null ? null : peerStorage.getPeer(peerId);
        WebRtcPeer peer = entry == null ? null : entry.connection;
        return peer == null ? null : peer.getMessageQueue();
    }

    /**
     * Sends message to peerId with a new requestID; callback (when given) gets the answer. The
     * option returned names the peer, holds the requestID and tells whether it was sent.
     */
    public final NamedOption sendMessage(String peerId, JSONObject message, Object callback) {
        // A new UUID for each call, so answers can be told apart. It is written into the caller's
        // own message object, which changes in place.
        String requestId = UUID.randomUUID().toString();
        boolean sent = false;
        try {
            message.put("requestID", requestId);
            PeerVideoSender queue = queueOf(peerId);
            if (queue != null) {
                // The callback is registered before sending, so an answer that arrives at once
                // still finds it. If sending then throws, sent stays false and the entry stays
                // until cleanup or removePeer drops it.
                if (callback != null) {
                    pending.put(requestId, new PendingCallback(callback, message.optString("type"), peerId));
                }
                queue.sendControlMessage(message);
                sent = true;
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error sending message to peer ").append(peerId).append(": ");
            CoreUtilsKt.appendStackTrace(e, sb, "MESSAGES_P2P");
        }
        // Returned on failure too. An unreachable peer or an exception gives sent false, still
        // paired with the requestID that was made.
        return new NamedOption(peerId, requestId, sent);
    }

    /** Sends message to every connected peer; answers go to listener. */
    public final ArrayList broadcastMessage(JSONObject message, BroadcastListener listener) {
        ArrayList results = new ArrayList();
        if (peerStorage == null || peerStorage.peers == null) {
            return results;
        }
        // Loops over a copy of the keys, so peers added or removed meanwhile do not disturb the
        // loop. Only entries marked complete are sent to.
        for (Object key : new ArrayList<>(peerStorage.peers.keySet())) {
            CacheEntry entry = peerStorage.getPeer((String) key);
            if (entry != null && entry.complete) {
                try {
                    // Each peer gets its own copy of message, so each send puts its own requestID
                    // on it without overwriting the others. The listener is registered once per
                    // peer, under each of those ids.
                    results.add(sendMessage((String) key, new JSONObject(message.toString()), listener));
                } catch (Exception e) {
                    ComposeHelpersKt.logError("MESSAGES_P2P", "Error broadcasting to " + key + ": " + e.getMessage());
                }
            }
        }
        return results;
    }

    /**
     * Sends raw bytes with no request id and no callback. Returns false only when the peer has no
     * message queue.
     */
    public final boolean sendBinary(String peerId, byte[] data) {
        PeerVideoSender queue = queueOf(peerId);
        if (queue == null) {
            return false;
        }
        queue.sendBinaryMessage(data);
        return true;
    }

    /** A text message from peerId: the answer to one of our requests, or a request to serve. */
    public final void onMessage(String peerId, String text) {
        try {
            JSONObject json = new JSONObject(text);
            // A missing requestID reads as the empty string, which sendMessage never uses as a
            // key, so such a message only goes through the switch below.
            String requestId = json.optString("requestID", "");
            PendingCallback waiting = (PendingCallback) pending.get(requestId);
            String type = json.optString("type", "");
            // Only a type ending in Response completes a callback. A fileRequestResponse keeps its
            // entry, so later responses with the same requestID reach the same callback. Other
            // responses remove their entry before the callback runs.
            if (waiting != null && type.endsWith("Response")) {
                if (!"fileRequestResponse".equals(type)) {
                    pending.remove(requestId);
                }
                // A ResultListener gets the whole JSON as its value and a null error. A callback
                // of any other type gets nothing.
                if (waiting.callback instanceof BroadcastListener) {
                    ((BroadcastListener) waiting.callback).onBroadcastAnswer(requestId, peerId, json);
                } else if (waiting.callback instanceof ResultListener) {
                    ((ResultListener) waiting.callback).onResult(json, null);
                }
            }
            P2pStorage loaders = (P2pStorage) p2pFactory.eventRegistry.c;
            PeerVideoSender sender = p2pFactory.statsService;
            // The switch runs for every message, answers included. A fileRequestResponse therefore
            // reaches its callback above and also updates the loaders here, and unknown types do
            // nothing.
            switch (type) {
                case "fileRequestResponse":
                    // A valid response reports status ok with byteStart (0 when absent), size and
                    // quality (-1 when absent). Otherwise the request is cancelled with its
                    // reason, and a missing reason becomes the text "null" through String.valueOf.
                    if (json.optBoolean("valid", false)) {
                        loaders.notifyStatus(json.optLong("byteStart", 0L), "ok", requestId, json.optLong("size", -1L), json.optInt("quality", -1));
                    } else {
                        loaders.notifyCancelled(String.valueOf(json.opt("reason")), requestId, 0L, 0L);
                    }
                    break;
                case "fileRequest":
                    sender.createSubscription(peerId, json);
                    break;
                case "fileRequestStop":
                    sender.removeSubscriptionByRequest(peerId, requestId);
                    break;
                case "fileAvailability":
                    answerAvailability(peerId, requestId, json);
                    break;
                case "aboRequest":
                    // Registers the peer with the factory's message queue, then answers with an
                    // empty aboRequestResponse that carries the same requestID.
                    p2pFactory.messageQueue.addPeer(1, peerId);
                    sendAnswer(peerId, requestId, "aboRequestResponse", new JSONObject());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A failure in parsing or handling, including one thrown by a callback, is logged here
            // and the message is dropped.
            StringBuilder sb = new StringBuilder("Error reading message from peer ").append(peerId).append(": ");
            CoreUtilsKt.appendStackTrace(e, sb, "MESSAGES_P2P");
        }
    }

    private void answerAvailability(String peerId, String requestId, JSONObject json) throws Exception {
        JSONObject answer = new JSONObject();
        // A missing segmentNumber is passed as -1.0. The same held flag is sent twice: as r (1.0
        // or 0.0) and as sr (1 or 0).
        boolean held = p2pFactory.statsService.hasSubscription(json.optString("mediaType"), json.optDouble("segmentNumber", -1.0d));
        answer.put("r", held ? 1.0d : 0.0d);
        answer.put("sr", held ? 1 : 0);
        sendAnswer(peerId, requestId, "fileAvailabilityResponse", answer);
    }

    /**
     * Writes type and requestID into answer, replacing any keys of those names. When the peer has
     * no queue, the answer is dropped without an error; a failing put throws to onMessage's catch.
     */
    private void sendAnswer(String peerId, String requestId, String type, JSONObject answer) throws Exception {
        answer.put("type", type);
        answer.put("requestID", requestId);
        PeerVideoSender queue = queueOf(peerId);
        if (queue != null) {
            queue.sendControlMessage(answer);
        }
    }

    /** A binary chunk from a peer: written to the loader waiting for its request. */
    public final void onBinary(ByteBuffer buffer) {
        // Copies the buffer's remaining bytes, which moves its position to the limit.
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        // Anything shorter than the 24-byte header is ignored.
        if (bytes.length < 24) {
            return;
        }
        ByteBuffer idBuffer = ByteBuffer.wrap(bytes, 0, 16);
        // The first 16 bytes are read as two longs, most significant first, and formatted in the
        // same UUID text form that sendMessage uses for requestIDs.
        String requestId = new UUID(idBuffer.getLong(), idBuffer.getLong()).toString();
        long start = CoreUtilsKt.readLongAt(16, bytes);
        // The payload is everything after the header. A 1024-byte chunk gives 1000 data bytes, and
        // a 24-byte chunk gives an empty array.
        byte[] data = new byte[bytes.length - 24];
        System.arraycopy(bytes, 24, data, 0, data.length);
        ((P2pStorage) p2pFactory.eventRegistry.c).writeChunk(start, new Date().getTime(), requestId, data);
    }

    /** Drops the callbacks waiting for more than 20 s, then the expired client requests. */
    public final void cleanup() {
        try {
            // Locks pending while iterating, and the iterator's remove deletes the entry from the
            // map. An entry created at time 0 is dropped by a cleanup at 20001 ms, not by one at
            // 20000 ms.
            synchronized (pending) {
                Iterator iterator = pending.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    PendingCallback callback = (PendingCallback) entry.getValue();
                    if (System.currentTimeMillis() - callback.createdAt > 20000L) {
                        ComposeHelpersKt.logWarning("MESSAGES_P2P", "Callback timeout for requestID: " + entry.getKey() + " type: " + callback.type);
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error cleaning callbacks: ", e, "MESSAGES_P2P");
        }
        // Has its own try, so it still runs when the callback cleanup failed.
        try {
            if (p2pFactory != null && p2pFactory.secondaryChannel != null) {
                p2pFactory.secondaryChannel.cleanupExpiredRequests();
            }
        } catch (Exception e) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error cleaning requests: ", e, "MESSAGES_P2P");
        }
    }

    public final void releaseResources() {
        try {
            ComposeHelpersKt.logVerbose("MESSAGES_P2P", "Releasing MessagesP2P resources");
            // shutdownNow interrupts running tasks and discards queued ones. Setting the fields to
            // null makes a second call skip them.
            if (scheduler != null) {
                scheduler.shutdownNow();
                scheduler = null;
            }
            if (workers != null) {
                workers.shutdownNow();
                workers = null;
            }
            if (pending != null) {
                pending.clear();
            }
            // With storage gone, queueOf returns null, so later sends report not sent.
            peerStorage = null;
            p2pFactory = null;
            ComposeHelpersKt.logVerbose("MESSAGES_P2P", "MessagesP2P resources have been released");
        } catch (Exception e) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing MessagesP2P resources: ", e, "MESSAGES_P2P");
        }
    }

    /** Drops the callbacks waiting for an answer from peerId: it will not answer any more. */
    public final void removePeer(String peerId) {
        // Iterates without the lock that cleanup takes. A null peerId removes nothing.
        if (pending == null) {
            return;
        }
        Iterator iterator = pending.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            PendingCallback callback = (PendingCallback) entry.getValue();
            if (peerId != null && peerId.equals(callback.peerId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Same as sendMessage, including the option it returns.
     */
    public final NamedOption sendJson(String peerId, JSONObject message, Object callback) {
        return sendMessage(peerId, message, callback);
    }
}
