/*
 * Describes one DASH representation: bandwidth, size, id, base URL and a segment list. Both
 * methods change that list only while locked on it, and they swallow any exception.
 */
package dash;

import androidx.media3.exoplayer.dash.manifest.Representation.MultiSegmentRepresentation;

import java.util.ArrayList;

public final class Representation {
    public int bandwidth;
    public int height;
    public int width;
    public ArrayList<DashSegment> segments;
    public String baseUrl;
    public String id;
    /** The parsed media3 representation, whose segment index gives segment numbers, times and URLs. */
    public MultiSegmentRepresentation drmInfo;

    /**
     * Skips a segment whose URL is already present; the segment takes this representation's
     * bandwidth. Does nothing when segments is null.
     */
    public final void addSegment(DashSegment result) {
        try {
            if (this.segments != null) {
                ArrayList<DashSegment> arrayList = this.segments;
                synchronized (arrayList) {
                    for (int i = 0; i < this.segments.size(); i++) {
                        // A duplicate is found by an equal URL and is dropped, not swapped in, so
                        // the segment added first stays.
                        if (this.segments.get(i).url.equals(result.url)) {
                            return;
                        }
                    }
                    result.bitrate = this.bandwidth;
                    this.segments.add(result);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void trimSegments(int limit) {
        try {
            if (this.segments != null) {
                ArrayList<DashSegment> segments = this.segments;
                synchronized (segments) {

                    if (this.segments.size() > limit) {
                        int toRemove = this.segments.size() - limit;
                        if (toRemove > 0) {
                            // Drops the oldest entries from the front so that the last limit
                            // remain; for example, 12 segments with limit 10 lose indices 0 and 1.
                            // A negative limit makes subList throw, and that exception is
                            // swallowed.
                            this.segments.subList(0, toRemove).clear();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
