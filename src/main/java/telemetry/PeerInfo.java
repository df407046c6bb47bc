/*
 * Plain mutable record of a peer's id, address and peer flag.
 */
package telemetry;

public final class PeerInfo {
    public String peerId;
    public String address;
    public boolean isPeer;
}
