package peerlist;

import app.p2p.storage.P2pStorage;
import factory.P2PFactory;
import java.util.ArrayList;

/** The P2P service state the core reads: its peer factory, the group and the connected peers. */
public abstract class PlaybackState {
    public P2PFactory p2pFactory;

    /** The group this client was given by the tracker, "" when none. */
    public final String getGroupName() {
        if (p2pFactory == null || p2pFactory.peerManager == null || p2pFactory.peerManager.groupName == null) {
            return "";
        }
        return p2pFactory.peerManager.groupName;
    }

    /** The group of the last group request, "" when none. */
    public final String getRequestKey() {
        if (p2pFactory == null || p2pFactory.peerManager == null || p2pFactory.peerManager.groupId == null) {
            return "";
        }
        return p2pFactory.peerManager.groupId;
    }

    /** The peers currently connected over a data channel. */
    public final ArrayList getPeers() {
        P2pStorage storage = p2pFactory == null ? null : p2pFactory.signalingChannel;
        return storage == null ? new ArrayList() : storage.getConnectedPeers();
    }
}
