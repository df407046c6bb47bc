/*
 * Keeps the tracks of an HLS stream and answers the player's lookups against them. A track is
 * found by its index and media type, and a request URL is matched to a segment across all tracks.
 * Release empties everything. A track's segment list is read or cleared only while that track's
 * lock is held, and the segment list is handed out as a copy.
 */
package hls;

import app.segments.TrackInfo;
import core.Source;
import hls.source.HlsSegment;
import hls.source.HlsTrack;
import java.util.ArrayList;

/** The tracks of an HLS stream (from its multivariant playlist) and their segments. */
public final class HlsSource implements Source {
    public final ArrayList<HlsTrack> tracks = new ArrayList<>();

    @Override
    public String getName() {
        return "m3u8";
    }

    /**
     * Returns the first track, in list order, whose index equals quality and whose type equals
     * mediaType, or null when none matches.
     */
    private HlsTrack find(int quality, String mediaType) {
        for (HlsTrack track : tracks) {
            if (track.index == quality && track.type.equals(mediaType)) {
                return track;
            }
        }
        return null;
    }

    @Override
    public long readValue(int adaptation, long period, String mediaType, int quality) {
        HlsTrack track = find(quality, mediaType);
        // A quality with no matching track reads as a fixed 3000000.
        return track != null ? track.bandwidth : 3000000L;
    }

    /** The segments known for the track of this quality and media type. */
    public final ArrayList getSegmentUrls(int quality, String mediaType) {
        HlsTrack track = find(quality, mediaType);
        if (track == null) {
            return new ArrayList();
        }
        track.lock.lock();
        try {
            // Copies the list while the lock is held, so the caller can iterate the result without
            // taking the lock.
            return new ArrayList(track.segments);
        } finally {
            track.lock.unlock();
        }
    }

    public final ArrayList getSegmentList(int quality, String mediaType) {
        return getSegmentUrls(quality, mediaType);
    }

    @Override
    public TrackInfo createResolver(String url, String bridge) {
        for (HlsTrack track : tracks) {
            HlsSegment segment = track.findSegmentForRequest(url);
            if (segment != null) {
                // Stamps the matched segment object itself with its track's type before returning
                // it; the first track in list order with a match wins.
                segment.mediaType = track.type;
                return segment;
            }
        }
        return null;
    }

    @Override
    public void release() {
        for (HlsTrack track : tracks) {
            track.lock.lock();
            try {
                track.segments.clear();
            } finally {
                track.lock.unlock();
            }
        }
        tracks.clear();
    }
}
