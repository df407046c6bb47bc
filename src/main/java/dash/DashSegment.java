package dash;

import app.segments.TrackInfo;

/**
 * One segment of a DASH representation: the start of its period (ms), the adaptation set and
 * representation it belongs to, its start time and duration in seconds, its resolved URL, its
 * media type and its segment number. bitrate is the representation's bandwidth.
 */
public final class DashSegment extends TrackInfo {
    public final long start;
    public final int trackId;
    public int representationIndex;
    public final double startTime;
    public final double duration;
    public final String url;
    public final String mediaType;
    public final long number;

    public DashSegment(long start, int trackId, int representationIndex, double startTime, double duration,
                       String url, String mediaType, long number) {
        this.start = start;
        this.trackId = trackId;
        this.representationIndex = representationIndex;
        this.startTime = startTime;
        this.duration = duration;
        this.url = url;
        this.mediaType = mediaType;
        this.number = number;
    }
}
