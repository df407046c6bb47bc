package core;

import app.segments.TrackInfo;

/** A parsed manifest the decisions read: an HLS source ("m3u8") or a DASH manifest ("mpd"). */
public interface Source {
    String getName();

    /** The bitrate of the given quality (representation) of an adaptation in a period. */
    long readValue(int adaptation, long period, String mediaType, int quality);

    /** The segment whose URL matches, or null. */
    TrackInfo createResolver(String url, String bridge);

    void release();
}
