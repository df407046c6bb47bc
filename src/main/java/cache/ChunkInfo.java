package cache;

/** One received piece of a segment: its byte offset in the segment and its length. */
public final class ChunkInfo implements Comparable<ChunkInfo> {
    public final long offset;
    public final long length;

    public ChunkInfo(long offset, long length) {
        this.offset = offset;
        this.length = length;
    }

    @Override
    public int compareTo(ChunkInfo other) {
        return Long.compare(offset, other.offset);
    }
}
