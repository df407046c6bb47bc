package negotiation;

import app.binding2.WebRtcPeer;
import factory.P2PFactory;
import java.util.Date;

/**
 * Reacts to a peer's ICE state on the peer's executor: kind 0 (disconnected or closed) drops the
 * peer, kind 1 (failed) also puts it on the blacklist so that it is not asked again for a while.
 */
public final class IceStateTask implements Runnable {
    public final WebRtcPeer peer;
    public final int kind;

    public IceStateTask(WebRtcPeer peer, int kind) {
        this.peer = peer;
        this.kind = kind;
    }

    @Override
    public void run() {
        P2PFactory factory = (P2PFactory) peer.session;
        String id = (String) peer.peerId;
        if (factory == null || factory.connectionMonitor == null) {
            return;
        }
        if (kind == 1 && factory.blacklistStorage != null && factory.blacklistStorage.entries != null) {
            factory.blacklistStorage.entries.put(id, new Date());
        }
        factory.connectionMonitor.disconnectPeer(id);
    }
}
