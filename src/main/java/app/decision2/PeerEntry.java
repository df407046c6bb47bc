/*
 * Pairs a peer that a broadcast reached with whether it has answered; BroadcastTask creates each
 * entry with responded set to false.
 */
package app.decision2;

import app.media2.NamedOption;

public final class PeerEntry {
    public NamedOption peer;
    public boolean responded;
}
