package hls.source;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/** One rendition of an HLS source (its playlist URL) with the segments seen so far. */
public final class HlsTrack {
    public final int index;
    public final int bandwidth;
    public final int height;
    public final String type;
    public final String url;
    public final ArrayList<HlsSegment> segments = new ArrayList<>();
    public final ReentrantLock lock = new ReentrantLock();

    public HlsTrack(int index, int bandwidth, int height, String type, String url) {
        this.index = index;
        this.bandwidth = bandwidth;
        this.height = height;
        this.type = type;
        this.url = url;
    }

    public final HlsSegment findSegmentByUrl(String segmentUrl) {
        lock.lock();
        try {
            for (HlsSegment segment : segments) {
                if (segment.url.equals(segmentUrl)) {
                    return segment;
                }
            }
            return null;
        } finally {
            lock.unlock();
        }
    }

    /** The segment a request URL asks for: the same URL, or one ending with a relative segment URL. */
    public final HlsSegment findSegmentForRequest(String requestUrl) {
        lock.lock();
        try {
            for (HlsSegment segment : segments) {
                if (segment.url.equals(requestUrl) || requestUrl.endsWith("/" + segment.url)) {
                    return segment;
                }
            }
            return null;
        } finally {
            lock.unlock();
        }
    }
}
