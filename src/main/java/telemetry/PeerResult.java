package telemetry;

import java.util.ArrayList;

/** Outcome of a peer search: the peer found (or ""), how (abo, broadcast) and why. */
public class PeerResult {
    public final String peerId;
    public final String peerType;
    public final String reason;
    public final boolean found;
    public final ArrayList peers = new ArrayList();

    public PeerResult(String peerId, String peerType, String reason, boolean found) {
        this.peerId = peerId;
        this.peerType = peerType;
        this.reason = reason;
        this.found = found;
    }

    public final String getPeerId() {
        return peerId;
    }

    public final String getPeerType() {
        return peerType;
    }

    public final String getSelectedPeer() {
        return peerId;
    }

    public final String getAttributions() {
        return peerType + ":" + reason;
    }

    /** True when no peer was found. */
    public final boolean isEmpty() {
        return peerId == null || peerId.isEmpty();
    }
}
