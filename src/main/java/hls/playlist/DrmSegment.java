/*
 * Segment subtype with no fields of its own; its constructor forwards id, parent, timing, DRM
 * data, texts, offsets and the first flag to Segment.
 */
package hls.playlist;

import com.draribex.plugin.manifest.HLS.parser.DrmInitData;

public final class DrmSegment extends Segment {
    public DrmSegment(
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
            boolean flag,
            boolean secondFlag,
            boolean thirdFlag) {
        // Segment's constructor keeps only id, durationUs and startUs from these arguments.
        super(id, parent, durationUs, index, startUs, drmInitData, firstText, secondText, firstOffset, secondOffset, flag);
    }
}
