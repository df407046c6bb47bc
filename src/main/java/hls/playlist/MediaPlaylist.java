/*
 * Media playlist with a target duration, an end-list flag, an immutable segment list and
 * mediaEndUs, the end time (start plus duration) of its last segment. The end time comes from the
 * last DRM segment if any, else the last part segment, else 0.
 */
package hls.playlist;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.HashMap;

public final class MediaPlaylist extends Playlist2 {
    public final boolean endList;
    public final long mediaEndUs;
    public final ImmutableList segments;
    public final long targetDurationUs;

    public MediaPlaylist(String baseUri, ArrayList items, long offsetUs, int index, long targetDurationUs,
            boolean hasIndependentSegments, boolean endList,
            ArrayList segments, ArrayList drmSegments, HashMap properties) {
        super(baseUri, items, hasIndependentSegments);
        ImmutableList copyOf;
        long endUs;
        this.targetDurationUs = targetDurationUs;
        this.endList = endList;
        // copyOf snapshots the list, so later changes to the caller's ArrayList do not reach
        // segments; a null element throws NullPointerException.
        copyOf = ImmutableList.copyOf(segments);
        this.segments = copyOf;
        ImmutableList.copyOf(drmSegments);
        ImmutableMap.copyOf(properties);
        // E.g. a last DrmSegment with startUs 10000000 and durationUs 4000000 gives 14000000,
        // regardless of segments; elements of the wrong class throw ClassCastException.
        if (!drmSegments.isEmpty()) {
            DrmSegment drmSegment = (DrmSegment) Iterables.getLast(drmSegments);
            endUs = drmSegment.startUs + drmSegment.durationUs;
        } else if (!segments.isEmpty()) {
            PartSegment partSegment = (PartSegment) Iterables.getLast(segments);
            endUs = partSegment.startUs + partSegment.durationUs;
        } else {
            endUs = 0;
        }
        this.mediaEndUs = endUs;
        if (offsetUs != -9223372036854775807L) {
            if (offsetUs >= 0) {
                Math.min(endUs, offsetUs);
            } else {
                Math.max(0L, endUs + offsetUs);
            }
        }
    }
}
