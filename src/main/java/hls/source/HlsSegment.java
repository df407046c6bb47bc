package hls.source;

import app.segments.TrackInfo;

/** One media segment of an HLS track; height holds its duration in seconds. */
public final class HlsSegment extends TrackInfo {
    public final int trackIndex;
    public final int mediaSequence;
    public final String url;
    /** The media type of the segment's track, known once the segment is looked up. */
    public String mediaType;

    public HlsSegment(int trackIndex, int mediaSequence, double durationSec, String url, int bandwidth) {
        this.trackIndex = trackIndex;
        this.mediaSequence = mediaSequence;
        this.height = durationSec;
        this.url = url;
        this.bitrate = bandwidth;
    }
}
