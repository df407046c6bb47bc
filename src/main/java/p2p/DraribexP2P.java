package p2p;

import peerlist.PlaybackState;

/** The core's handle on the P2P side; its factory holds the tracker, the peers and the storage. */
public final class DraribexP2P extends PlaybackState {
}
