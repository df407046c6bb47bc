package cache;

import java.util.concurrent.ConcurrentHashMap;

/** The segments stored for one position, by quality index. */
public final class TimeSlot {
    public final ConcurrentHashMap<Integer, SegmentData> segments = new ConcurrentHashMap<>();

    /** Bytes held by the slot: whole data, else the chunks received. */
    public final long getSize() {
        long size = 0;
        for (SegmentData segment : segments.values()) {
            size += segment.data != null ? segment.data.length : segment.receivedBytes;
        }
        return size;
    }

    public final long getStoredSize() {
        return getSize();
    }

    public final void clear() {
        for (SegmentData segment : segments.values()) {
            segment.data = null;
            segment.receivedBytes = 0;
            if (segment.chunks != null) {
                segment.chunks.clear();
            }
            if (segment.buffer != null) {
                segment.buffer.reset();
            }
        }
        segments.clear();
    }
}
