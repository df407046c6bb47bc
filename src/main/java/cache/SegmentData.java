/*
 * Stores one segment's bytes as its chunks arrive, writing each chunk into a growable buffer at
 * its offset. Once the received count and the buffer size both reach the known total, the buffer
 * is copied into data. addChunk is the write path, length and the getters report progress, and
 * clone makes a separate copy with its own lock and buffer.
 */
package cache;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * One stored segment: either its whole data, or the chunks received so far written into buffer
 * at their offsets. totalLength is the segment size when known, -1 otherwise.
 */
public final class SegmentData implements Cloneable {
    public byte[] data;
    public long totalLength;
    public long receivedBytes;
    public CopyOnWriteArrayList<ChunkInfo> chunks;
    public ByteArrayOutputStream buffer;
    public ReentrantReadWriteLock lock;
    public String mimeType;

    public SegmentData() {
    }

    public SegmentData(long totalLength) {
        this.totalLength = totalLength;
        this.chunks = new CopyOnWriteArrayList<>();
        this.lock = new ReentrantReadWriteLock();
        this.buffer = createBuffer();
    }

    public final ByteArrayOutputStream createBuffer() {
        // The initial capacity is the known total when it fits in an int, else 32; for example, a
        // totalLength of -1 gives 32 and 5000 gives 5000.
        return new ByteArrayOutputStream(totalLength > 0 && totalLength < Integer.MAX_VALUE ? (int) totalLength : 32);
    }

    /** Keeps a chunk once; when the chunks cover the whole segment, data holds the bytes. */
    public final void addChunk(ChunkInfo chunk, byte[] bytes) {
        // A chunk whose offset matches a stored one is dropped even if its length differs, so its
        // bytes are not counted twice in receivedBytes.
        for (ChunkInfo existing : chunks) {
            if (existing.offset == chunk.offset) {
                return;
            }
        }
        chunks.add(chunk);
        receivedBytes += chunk.length;
        if (buffer == null) {
            buffer = createBuffer();
        }
        // A chunk starting exactly at the buffer's end is appended; any other offset goes through
        // writeAt, which rebuilds the whole buffer.
        if (chunk.offset == buffer.size()) {
            buffer.write(bytes, 0, bytes.length);
        } else {
            writeAt(chunk.offset, bytes);
        }
        // With a totalLength of 0 or -1, data is never filled, so length falls back to
        // receivedBytes.
        if (totalLength > 0 && receivedBytes >= totalLength && buffer.size() >= totalLength) {
            data = buffer.toByteArray();
        }
    }

    private void writeAt(long offset, byte[] bytes) {
        byte[] current = buffer.toByteArray();
        // The merged size covers both the old bytes and the new chunk; for example, 100 buffered
        // bytes plus 50 at offset 200 give 250, with zeros in the gap.
        byte[] merged = new byte[(int) Math.max(current.length, offset + bytes.length)];
        System.arraycopy(current, 0, merged, 0, current.length);
        System.arraycopy(bytes, 0, merged, (int) offset, bytes.length);
        buffer.reset();
        buffer.write(merged, 0, merged.length);
    }

    public final long length() {
        return data != null ? data.length : receivedBytes;
    }

    @Override
    public SegmentData clone() {
        SegmentData copy = new SegmentData();
        copy.data = data == null ? null : data.clone();
        copy.totalLength = totalLength;
        copy.receivedBytes = receivedBytes;
        copy.chunks = chunks == null ? null : new CopyOnWriteArrayList<>(chunks);
        copy.mimeType = mimeType;
        // The copy gets a new lock instead of sharing the original's.
        copy.lock = new ReentrantReadWriteLock();
        if (buffer != null) {
            copy.buffer = copy.createBuffer();
            byte[] buffered = buffer.toByteArray();
            copy.buffer.write(buffered, 0, buffered.length);
        }
        return copy;
    }

    public final long getSize() {
        return totalLength;
    }

    public final long getLoadedSize() {
        return receivedBytes;
    }

    public final ByteArrayOutputStream getStream() {
        return buffer;
    }

    public final void setStream(ByteArrayOutputStream stream) {
        buffer = stream;
    }

    public final ByteArrayOutputStream createStream() {
        return createBuffer();
    }
}
