/*
 * Connects one peer's WebRTC data channel to the rest of the peer layer. The caller sets the
 * public fields before the observer is registered, and session must be a P2PFactory. State changes
 * update the peer's cache entry in the factory's signaling storage. Incoming messages are copied
 * off the callback and handed to the factory's transport service on the executor. When the
 * channel's buffer drains, the new buffered amount goes to the peer's message queue, and the queue
 * then sends more.
 */
package channel;

import androidx.appcompat.view.menu.f_2;
import app.binding2.WebRtcPeer;
import app.media.send.PeerVideoSender;
import app.p2p.storage.P2pStorage;
import app.storage.CacheEntry;
import app.subscription3.ComposeHelpersKt;
import factory.P2PFactory;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import org.webrtc.DataChannel;

/**
 * Observer of one peer's data channel: marks the peer connected when the channel opens, hands
 * text and binary messages to the message layer on the peer's executor, and lets the peer's
 * message queue send more when the channel's buffer drains.
 */
public final class ProgressRequest implements DataChannel.Observer {
    /**
     * Cast to P2PFactory in onStateChange and onMessage, so any other type throws
     * ClassCastException there.
     */
    public Object session;
    public String peerId;
    public WebRtcPeer peer;
    public f_2 eventRegistry;
    public ExecutorService executor;

    @Override
    public void onBufferedAmountChange(long previousAmount) {
        DataChannel channel = peer.getDataChannel();
        PeerVideoSender queue = peer.getMessageQueue();
        // Until the peer has both a channel and a queue, a buffer change is ignored.
        if (channel != null && queue != null) {
            // The amount is written while holding the queue's monitor, and sendQueuedMessages runs
            // only after that lock is released.
            synchronized (queue) {
                queue.bufferedAmount = channel.bufferedAmount();
            }
            queue.sendQueuedMessages();
        }
    }

    @Override
    public void onStateChange() {
        DataChannel channel = peer.getDataChannel();
        if (channel == null) {
            return;
        }
        DataChannel.State state = channel.state();
        ComposeHelpersKt.logDebug("WEBRTC", "DataChannel with peer " + peerId + " is " + state);
        P2pStorage storage = ((P2PFactory) session).signalingChannel;
        // With no storage or an unknown peerId, the state change is only logged.
        CacheEntry entry = storage == null ? null : storage.getPeer(peerId);
        if (entry != null) {
            // Both flags are true only for OPEN, so CONNECTING, CLOSING and CLOSED all clear them.
            entry.complete = state == DataChannel.State.OPEN;
            entry.connected = entry.complete;
        }
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        P2PFactory factory = (P2PFactory) session;
        if (factory == null || factory.transportService == null) {
            return;
        }
        if (buffer.binary) {
            // The copy lets the task read the bytes after onMessage returns, not the callback's
            // buffer. flip() resets the position to 0 and sets the limit to the copied length, so
            // the consumer reads from the start.
            ByteBuffer copy = ByteBuffer.allocate(buffer.data.remaining());
            copy.put(buffer.data);
            copy.flip();
            executor.execute(() -> factory.transportService.onBinary(copy));
        } else {
            byte[] bytes = new byte[buffer.data.remaining()];
            buffer.data.get(bytes);
            String text = new String(bytes, StandardCharsets.UTF_8);
            // Text is decoded as UTF-8 and passed with the sender's peerId. Binary data is passed
            // without it.
            executor.execute(() -> factory.transportService.onMessage(peerId, text));
        }
    }
}
