package telemetry;

/** The PeerResult a peer search completes its future with. */
public final class SelectionResult extends PeerResult {
    public SelectionResult(String peerId, String peerType, String reason, boolean found) {
        super(peerId, peerType, reason, found);
    }
}
