package app.metrics;

/**
 * Byte and frame counters of one direction (received or sent), split by source, for the energy
 * and green-score figures of DraribexCore.
 */
public final class TrafficStats {
    public long cdnBytes;
    public long peerBytes;
    public long relayBytes;
    public long signalingBytes;
    public long overheadBytes;
    public long frames;

    public final void reset() {
        cdnBytes = 0;
        peerBytes = 0;
        relayBytes = 0;
        signalingBytes = 0;
        overheadBytes = 0;
        frames = 0;
    }
}
