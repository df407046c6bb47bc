/*
 * Base for playlist segments: it keeps only id, durationUs and startUs from its constructor
 * arguments and orders itself against a time value.
 */
package hls.playlist;

import com.draribex.plugin.manifest.HLS.parser.DrmInitData;

public abstract class Segment implements Comparable {
    public final long durationUs;
    public final String id;
    public final long startUs;

    public Segment(
            String id,
            PartSegment parent,
            long durationUs,
            int index,
            long startUs,
            DrmInitData drmInitData,
            String firstText,
            String secondText,
            long firstOffset,
            long secondOffset,
            boolean flag) {
        this.id = id;
        this.durationUs = durationUs;
        this.startUs = startUs;
    }

    /**
     * Compares startUs with a Long, not with another Segment: startUs 5 against 3L gives 1,
     * against 5L gives 0; any other argument type throws ClassCastException.
     */
    @Override
    public final int compareTo(Object other) {
        Long timeUs = (Long) other;
        long longValue = timeUs.longValue();
        long start = this.startUs;
        return start > longValue ? 1 : start < longValue ? -1 : 0;
    }
}
