package dash;

import parser.DrmInfo;

import java.util.ArrayList;

/**
 * segments is shared with DashManifest and is changed only while the list is locked.
 */
public final class Representation {
    public int bandwidth;
    public int height;
    public int width;
    public ArrayList segments;
    public String baseUrl;
    public String id;
    public DrmInfo drmInfo;

    /**
     * Skips a segment whose name is already present. Does nothing when segments is null.
     */
    public final void addSegment(Segment result) {
        try {
            if (this.segments != null) {
                ArrayList<Segment> arrayList = this.segments;
                synchronized (arrayList) {
                    for (int i = 0; i < this.segments.size(); i++) {
                        if (((Segment) this.segments.get(i)).name.equals(result.name)) {
                            return;
                        }
                    }
                    this.segments.add(result);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps the last limit segments and drops the oldest from the front.
     */
    public final void trimSegments(int limit) {
        try {
            if (this.segments != null) {
                ArrayList<Segment> segments = this.segments;
                synchronized (segments) {

                    if (this.segments.size() > limit) {
                        // With 12 segments and a limit of 10, entries 0 and 1 are removed. A
                        // negative limit makes subList throw, which is ignored.
                        int toRemove = this.segments.size() - limit;
                        if (toRemove > 0) {
                            this.segments.subList(0, toRemove).clear();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
