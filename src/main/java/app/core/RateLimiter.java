package app.core;

/**
 * The decision engine of the core: holds the parsed manifest source (HLS or DASH) the decisions
 * read, and whether a custom decision is active. Built with a kind and its enabled flag.
 */
public final class RateLimiter {
    public final int kind;
    public boolean enabled;
    public boolean active;
    public Object source;
    public Object manifest;
    public Object utils;

    public RateLimiter(int kind, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
    }

    /** Once a multivariant playlist has given the HLS tracks, the next playlists are media playlists. */
    public final boolean isMedia() {
        return manifest instanceof hls.HlsSource && !((hls.HlsSource) manifest).tracks.isEmpty();
    }

    /** Takes the manifest just parsed as the source the decisions read. */
    public final void refresh() {
        source = manifest;
    }
}
