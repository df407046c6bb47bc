package app.adapter;

import app.content.UserType;
import app.graphql.DrmTodayClient;
import app.p2p.storage.P2pStorage;
import app.storage.CacheEntry;
import app.storage.PlaybackPosition;
import factory.P2PFactory;
import java.util.Map;

/**
 * The peers' score service: ranks each connected peer from its last broadcast answer (buffer,
 * ratio, stalls), the rank the peer selection prefers. Built with its kind and flag.
 */
public final class MultiAdapter {
    public final int kind;
    public final boolean flag;
    public P2PFactory p2pFactory;
    public Object delegate;
    /** The one-argument kinds: the object they wrap (the auth repository's analytics tracker, ...). */
    public Object tracker;

    public MultiAdapter(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** The component builds the one-argument kinds over one object each (tracker, device or DRM repository, channel holder). */
    public MultiAdapter(Object tracker) {
        this.kind = -1;
        this.flag = false;
        this.tracker = tracker;
    }

    /** Kind 5: the viewer's session, [delegate] the account store that knows whether one is signed in. */
    public MultiAdapter(Object delegate, int kind) {
        this.kind = kind;
        this.flag = false;
        this.delegate = delegate;
    }

    public final boolean isLoggedIn() {
        return ((DrmTodayClient) delegate).getAccountType() == UserType.USER;
    }

    /** Recomputes the rank of every peer that gave its playback figures. */
    public final void updateRouteRates() {
        P2PFactory factory = p2pFactory;
        if (factory == null || factory.signalingChannel == null || factory.signalingChannel.peers == null) {
            return;
        }
        P2pStorage storage = factory.signalingChannel;
        for (Object value : storage.peers.values()) {
            CacheEntry peer = (CacheEntry) value;
            PlaybackPosition position = peer.position;
            if (position != null) {
                position.rank = position.buffer * Math.max(position.ratio, 0.0d) / (1.0d + position.stalls);
            }
        }
    }

    public final void refresh() {
        updateRouteRates();
    }
}
