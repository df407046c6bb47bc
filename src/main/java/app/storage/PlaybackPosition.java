package app.storage;

/** The last playback figures a peer gave in a broadcast answer. */
public final class PlaybackPosition {
    public int position;
    public double time;
    public int stalls;
    public double buffer;
    public double ratio;
    public double rank;
}
