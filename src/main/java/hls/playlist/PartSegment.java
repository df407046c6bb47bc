/*
 * Segment that also holds an immutable list of parts; the short constructor supplies defaults for
 * everything but id, texts and offsets.
 */
package hls.playlist;

import com.google.common.collect.ImmutableList;
import com.draribex.plugin.manifest.HLS.parser.DrmInitData;

import java.util.List;

public final class PartSegment extends Segment {
    public final ImmutableList parts;

    public PartSegment(String id, long firstOffset, long secondOffset, String firstText, String secondText) {
        // Defaults: no parent, an empty name, zero duration, index -1, startUs
        // -9223372036854775807L, no DRM data, flag false and no parts.
        this(id, null, "", 0L, -1, -9223372036854775807L, null, firstText, secondText, firstOffset, secondOffset, false, ImmutableList.of());
    }

    public PartSegment(String id, PartSegment parent, String name, long durationUs, int index, long startUs,
            DrmInitData drmInitData, String firstText, String secondText, long firstOffset, long secondOffset, boolean flag,
            List parts) {
        super(id, parent, durationUs, index, startUs, drmInitData, firstText, secondText, firstOffset, secondOffset, flag);
        // copyOf snapshots parts, so later edits to the caller's list are not seen; null parts or
        // a null element throw NullPointerException.
        this.parts = ImmutableList.copyOf(parts);
    }
}
